/*
 * Binds one FiscalInformation instance to ShiftService.CloseAction._lambda$null$14 so a Boolean
 * emission can be mapped through it. The same information object is reused for every emission this
 * instance handles.
 */
package com.melmetec.app.services;

import com.melmetec.printerlib.model.FiscalInformation;

import rx.functions.Func1;

 final class FiscalInfoBooleanStep implements Func1 {
    private final FiscalInformation information;

    private FiscalInfoBooleanStep(FiscalInformation information) {
        this.information = information;
    }

    public static Func1 create(FiscalInformation information) {
        return new FiscalInfoBooleanStep(information);
    }

    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$null$14(information, (Boolean) object);
    }
}
