package com.melmetec.app.inventorymanagement.offersmanagement;

import com.melmetec.icore.model.catalog.ShopOfferType;

import rx.functions.Func1;

final class ShopOfferTypeTitleFunction implements Func1 {
    private static final ShopOfferTypeTitleFunction instance = new ShopOfferTypeTitleFunction();

    private ShopOfferTypeTitleFunction() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A null element throws NullPointerException, and another type fails the cast.
        return ((ShopOfferType) obj).getTitle();
    }
}
