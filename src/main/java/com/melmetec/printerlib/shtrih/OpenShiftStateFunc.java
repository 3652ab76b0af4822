/*
 * Func1 that casts each emitted value to PrinterState and passes it, with the captured Shtrih, to
 * Shtrih._lambda$openShift$41, returning that result.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class OpenShiftStateFunc implements Func1 {

    private final Shtrih shtrih;

    private OpenShiftStateFunc(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new OpenShiftStateFunc(shtrih);
    }

    @Override
    public Object call(Object state) {
        // A non-PrinterState element throws ClassCastException here.
        return Shtrih._lambda$openShift$41(this.shtrih, (PrinterState) state);
    }
}
