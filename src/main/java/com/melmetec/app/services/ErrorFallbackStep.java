/*
 * Maps a Throwable through ShiftService._lambda$null$5 together with a boolean fixed at creation.
 * The target's return value becomes this function's result.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

 final class ErrorFallbackStep implements Func1 {
    private final boolean flag;

    private ErrorFallbackStep(boolean flag) {
        this.flag = flag;
    }

    public static Func1 create(boolean flag) {
        return new ErrorFallbackStep(flag);
    }

    @Override public Object call(Object object) {
        return ShiftService._lambda$null$5(flag, (Throwable) object);
    }
}
