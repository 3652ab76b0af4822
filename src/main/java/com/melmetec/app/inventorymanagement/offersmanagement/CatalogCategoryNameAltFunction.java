package com.melmetec.app.inventorymanagement.offersmanagement;

import com.melmetec.app.models.CatalogCategoryWrapper;

import rx.functions.Func1;

final class CatalogCategoryNameAltFunction implements Func1 {
    private static final CatalogCategoryNameAltFunction instance = new CatalogCategoryNameAltFunction();

    private CatalogCategoryNameAltFunction() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Input that is not a wrapper fails the cast, and a null element throws
        // NullPointerException when getName is called.
        return ((CatalogCategoryWrapper) obj).getName();
    }
}
