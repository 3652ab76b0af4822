/*
 * Maps a Shift to its id, using one shared instance because it holds no state.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.Shift;

import rx.functions.Func1;

/**
 * Maps a shift to its id.
 */
final class ShiftToIdFunc implements Func1 {
    private static final ShiftToIdFunc instance = new ShiftToIdFunc();

    private ShiftToIdFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // Any value that is not a Shift throws ClassCastException here.
        return ((Shift) o).getId();
    }
}
