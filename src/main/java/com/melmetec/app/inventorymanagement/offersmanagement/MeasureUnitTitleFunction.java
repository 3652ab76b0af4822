package com.melmetec.app.inventorymanagement.offersmanagement;

import com.melmetec.icore.model.catalog.MeasureUnit;

import rx.functions.Func1;

final class MeasureUnitTitleFunction implements Func1 {
    private static final MeasureUnitTitleFunction instance = new MeasureUnitTitleFunction();

    private MeasureUnitTitleFunction() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A null element throws NullPointerException, and any other type fails the cast.
        return ((MeasureUnit) obj).getTitle();
    }
}
