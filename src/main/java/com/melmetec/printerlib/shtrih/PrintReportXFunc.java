/*
 * Wraps the static Shtrih._lambda$printReportX$0 as an RxJava Func1, passing the bound Shtrih
 * together with each incoming PrinterState and returning its result unchanged.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class PrintReportXFunc implements Func1<PrinterState, Object> {

    private final Shtrih shtrih;

    private PrintReportXFunc(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new PrintReportXFunc(shtrih);
    }

    @Override
    public Object call(PrinterState printerState) {
        return Shtrih._lambda$printReportX$0(shtrih, printerState);
    }
}
