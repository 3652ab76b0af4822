package com.melmetec.app.inventorymanagement.offersmanagement;

import com.melmetec.app.models.CatalogCategoryWrapper;

import rx.functions.Func1;

final class CatalogCategoryNameFunction implements Func1 {
    private static final CatalogCategoryNameFunction instance = new CatalogCategoryNameFunction();

    private CatalogCategoryNameFunction() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A null element throws NullPointerException here, and any other type fails the cast.
        return ((CatalogCategoryWrapper) obj).getName();
    }
}
