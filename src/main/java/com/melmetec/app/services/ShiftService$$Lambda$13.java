/*
 * Stateless function that forwards a List to ShiftService._lambda$updateSystemsOfTaxation$20 and
 * returns its result.
 */
package com.melmetec.app.services;

import java.util.List;

import rx.functions.Func1;

final class ShiftService$$Lambda$13 implements Func1 {
    private static final ShiftService$$Lambda$13 instance = new ShiftService$$Lambda$13();

    private ShiftService$$Lambda$13() {
    }

    public static Func1 lambdaFactory$() {
        // With no captured state, one static instance serves every call.
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ShiftService._lambda$updateSystemsOfTaxation$20((List) obj);
    }
}
