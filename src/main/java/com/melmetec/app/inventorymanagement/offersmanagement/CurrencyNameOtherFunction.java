package com.melmetec.app.inventorymanagement.offersmanagement;

import com.melmetec.icore.model.Currency;

import rx.functions.Func1;

final class CurrencyNameOtherFunction implements Func1 {
    private static final CurrencyNameOtherFunction instance = new CurrencyNameOtherFunction();

    private CurrencyNameOtherFunction() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A wrong element type fails the cast, and null throws NullPointerException.
        return ((Currency) obj).getName();
    }
}
