package com.melmetec.app.inventorymanagement.offersmanagement;

import com.melmetec.icore.model.Tax;

import rx.functions.Func1;

final class TaxTitleFunction implements Func1 {
    private static final TaxTitleFunction instance = new TaxTitleFunction();

    private TaxTitleFunction() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Null input throws NullPointerException, and a wrong type fails the cast.
        return ((Tax) obj).getTitle();
    }
}
