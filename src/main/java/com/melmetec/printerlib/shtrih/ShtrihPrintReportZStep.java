/*
 * Rx mapping function that casts each incoming value to PrinterState and passes it with the
 * captured Shtrih to Shtrih.printReportZStep, returning that method's result.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class ShtrihPrintReportZStep implements Func1 {
    private final Shtrih shtrih;

    private ShtrihPrintReportZStep(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihPrintReportZStep(shtrih);
    }

    @Override
    public Object call(Object object) {
        return Shtrih.printReportZStep(this.shtrih, (PrinterState)object);
    }
}
