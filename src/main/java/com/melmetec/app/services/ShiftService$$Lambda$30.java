/*
 * Defers ShiftService._lambda$null$28 on the captured ShiftService until call runs, returning its
 * result and letting any Exception it throws propagate.
 */
package com.melmetec.app.services;

import java.util.concurrent.Callable;

final class ShiftService$$Lambda$30 implements Callable {
    private final ShiftService arg$1;

    private ShiftService$$Lambda$30(ShiftService shiftService) {
        this.arg$1 = shiftService;
    }

    public static Callable lambdaFactory$(ShiftService shiftService) {
        return new ShiftService$$Lambda$30(shiftService);
    }

    @Override
    public Object call() throws Exception {
        return ShiftService._lambda$null$28(this.arg$1);
    }
}
