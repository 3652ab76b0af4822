/*
 * Provides one shared, stateless Func1 that passes each FiscalInformation item to
 * FiscalInformationConverter.fromFiscalInformation and returns its result. Every lambdaFactory$
 * call returns the same instance.
 */
package com.melmetec.app.services;

import com.melmetec.app.modelconvertor.FiscalInformationConverter;
import com.melmetec.printerlib.model.FiscalInformation;

import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$12 implements Func1 {
    private static final ShiftService$OpenAction$$Lambda$12 instance = new ShiftService$OpenAction$$Lambda$12();

    private ShiftService$OpenAction$$Lambda$12() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        // An item that is not a FiscalInformation throws ClassCastException here.
        return FiscalInformationConverter.fromFiscalInformation((FiscalInformation) obj);
    }
}
