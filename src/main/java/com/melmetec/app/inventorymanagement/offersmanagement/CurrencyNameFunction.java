package com.melmetec.app.inventorymanagement.offersmanagement;

import com.melmetec.icore.model.Currency;

import rx.functions.Func1;

final class CurrencyNameFunction implements Func1 {
    private static final CurrencyNameFunction instance = new CurrencyNameFunction();

    private CurrencyNameFunction() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A null element throws NullPointerException when getName is called.
        return ((Currency) obj).getName();
    }
}
