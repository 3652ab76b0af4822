/*
 * Stateless action that casts each value to Shift and hands it to ShiftService.updateCurrentShift,
 * returning nothing.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.Shift;

import rx.functions.Action1;

final class ShiftService$$Lambda$26 implements Action1 {
    private static final ShiftService$$Lambda$26 instance = new ShiftService$$Lambda$26();

    private ShiftService$$Lambda$26() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ShiftService.updateCurrentShift((Shift) obj);
    }
}
