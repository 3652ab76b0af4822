/*
 * Func1 that maps a FiscalInformation emission through ShiftService.CloseAction._lambda$null$15,
 * passing the one close action fixed at creation ahead of the emission. It returns the target's
 * result as is.
 */
package com.melmetec.app.services;

import com.melmetec.printerlib.model.FiscalInformation;

import rx.functions.Func1;

 final class FiscalInformationStep implements Func1 {
    private final ShiftService.CloseAction action;

    private FiscalInformationStep(ShiftService.CloseAction action) {
        this.action = action;
    }

    public static Func1 create(ShiftService.CloseAction action) {
        return new FiscalInformationStep(action);
    }

    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$null$15(action, (FiscalInformation) object);
    }
}
