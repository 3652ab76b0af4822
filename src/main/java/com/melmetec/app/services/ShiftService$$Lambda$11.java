/*
 * Stateless function that casts its input to a List and returns whatever
 * ShiftService._lambda$updateOrderReviews$18 returns for it.
 */
package com.melmetec.app.services;

import java.util.List;

import rx.functions.Func1;

final class ShiftService$$Lambda$11 implements Func1 {
    private static final ShiftService$$Lambda$11 instance = new ShiftService$$Lambda$11();

    private ShiftService$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        // Returns the one static instance, so every caller shares the same object.
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ShiftService._lambda$updateOrderReviews$18((List) obj);
    }
}
