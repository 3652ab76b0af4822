package com.melmetec.app.services;

import com.melmetec.app.services.ShiftService.OpenAction;

import rx.functions.Func1;

/**
 * Maps a shift id to the observable that opens that shift.
 */
final class OpenShiftByIdFunc implements Func1 {
    /**
     * One shared instance is enough because the function holds no state.
     */
    private static final OpenShiftByIdFunc instance = new OpenShiftByIdFunc();

    private OpenShiftByIdFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // The input must be a Long shift id; anything else throws ClassCastException.
        return OpenAction.openShift((Long) o);
    }
}
