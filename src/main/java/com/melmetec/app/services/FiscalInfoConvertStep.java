/*
 * Stateless Func1 that turns a FiscalInformation emission into whatever
 * FiscalInformationConverter.fromFiscalInformation returns. It has no fields, so one shared
 * instance serves every caller.
 */
package com.melmetec.app.services;

import com.melmetec.app.modelconvertor.FiscalInformationConverter;
import com.melmetec.printerlib.model.FiscalInformation;

import rx.functions.Func1;

 final class FiscalInfoConvertStep implements Func1 {
    /**
     * Built once at class load; create hands out this same object each time.
     */
    private static final FiscalInfoConvertStep instance = new FiscalInfoConvertStep();

    private FiscalInfoConvertStep() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object object) {
        return FiscalInformationConverter.fromFiscalInformation((FiscalInformation) object);
    }
}
