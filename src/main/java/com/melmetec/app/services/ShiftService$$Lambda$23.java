/*
 * Defers acquireShift on the captured ShiftService: nothing runs when the object is built, and
 * each call invokes acquireShift again and returns its result.
 */
package com.melmetec.app.services;

import java.util.concurrent.Callable;

final class ShiftService$$Lambda$23 implements Callable {
    private final ShiftService arg$1;

    private ShiftService$$Lambda$23(ShiftService shiftService) {
        this.arg$1 = shiftService;
    }

    public static Callable lambdaFactory$(ShiftService shiftService) {
        return new ShiftService$$Lambda$23(shiftService);
    }

    @Override
    public Object call() {
        return this.arg$1.acquireShift();
    }
}
