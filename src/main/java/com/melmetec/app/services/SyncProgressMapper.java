/*
 * Func1 that maps each ProgressItem emission through ShiftService._lambda$getSyncOrdersProgress$8.
 * It passes the one service instance fixed at creation and returns that method's result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.ProgressItem;

import rx.functions.Func1;

 final class SyncProgressMapper implements Func1 {
    private final ShiftService service;

    private SyncProgressMapper(ShiftService service) {
        this.service = service;
    }

    public static Func1 create(ShiftService service) {
        return new SyncProgressMapper(service);
    }

    @Override public Object call(Object object) {
        return ShiftService._lambda$getSyncOrdersProgress$8(service, (ProgressItem) object);
    }
}
