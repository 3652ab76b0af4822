/*
 * Adapts Shtrih.checkPrinterState to the RxJava Func1 interface, so each PrinterState in a stream
 * is checked through the Shtrih bound at creation and the result is passed on.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class CheckPrinterStateFunc implements Func1<PrinterState, Object> {

    private final Shtrih shtrih;

    private CheckPrinterStateFunc(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new CheckPrinterStateFunc(shtrih);
    }

    @Override
    public Object call(PrinterState printerState) {
        return shtrih.checkPrinterState(printerState);
    }
}
