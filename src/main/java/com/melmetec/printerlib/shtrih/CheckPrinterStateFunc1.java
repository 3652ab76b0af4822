/*
 * Func1 that casts each emitted value to PrinterState and returns what the captured Shtrih's
 * checkPrinterState gives for it, so the check runs as one step of the chain.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class CheckPrinterStateFunc1 implements Func1 {

    private final Shtrih shtrih;

    private CheckPrinterStateFunc1(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new CheckPrinterStateFunc1(shtrih);
    }

    @Override
    public Object call(Object state) {
        // A non-PrinterState element throws ClassCastException here.
        return this.shtrih.checkPrinterState((PrinterState) state);
    }
}
