/*
 * Binds one FiscalData instance to ShiftService.CloseAction._lambda$null$16 so a Boolean emission
 * can be mapped through it, with the same data object passed on every call.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.FiscalData;

import rx.functions.Func1;

 final class FiscalDataBooleanStep implements Func1 {
    private final FiscalData data;

    private FiscalDataBooleanStep(FiscalData data) {
        this.data = data;
    }

    public static Func1 create(FiscalData data) {
        return new FiscalDataBooleanStep(data);
    }

    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$null$16(data, (Boolean) object);
    }
}
