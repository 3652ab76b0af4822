/*
 * Same as CheckPrinterStateFunc1: each emitted value is cast to PrinterState and mapped through
 * the captured Shtrih's checkPrinterState.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class CheckPrinterStateFunc2 implements Func1 {

    private final Shtrih shtrih;

    private CheckPrinterStateFunc2(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new CheckPrinterStateFunc2(shtrih);
    }

    @Override
    public Object call(Object state) {
        // A non-PrinterState element throws ClassCastException here.
        return this.shtrih.checkPrinterState((PrinterState) state);
    }
}
