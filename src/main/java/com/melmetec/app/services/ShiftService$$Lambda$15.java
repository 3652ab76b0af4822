/*
 * Stateless function that casts its input to TaxSettings and returns
 * ShiftService._lambda$updateTaxSettings$22 applied to it.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.settings.TaxSettings;

import rx.functions.Func1;

final class ShiftService$$Lambda$15 implements Func1 {
    private static final ShiftService$$Lambda$15 instance = new ShiftService$$Lambda$15();

    private ShiftService$$Lambda$15() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Any input that is not a TaxSettings fails the cast with ClassCastException before the
        // target runs.
        return ShiftService._lambda$updateTaxSettings$22((TaxSettings) obj);
    }
}
