package com.melmetec.app.inventorymanagement.offersmanagement;

import com.melmetec.icore.model.Currency;

import rx.functions.Func1;

final class CurrencyNameAltFunction implements Func1 {
    private static final CurrencyNameAltFunction instance = new CurrencyNameAltFunction();

    private CurrencyNameAltFunction() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Input that is not a Currency fails with ClassCastException, and null fails with
        // NullPointerException.
        return ((Currency) obj).getName();
    }
}
