/*
 * Wraps a VikiPrint instance as an RxJava Func1 that passes each emitted PrinterState to its
 * checkPrinterState method and returns whatever that method yields.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final /* synthetic */ class CheckPrinterStateFunc implements Func1 {
    private final VikiPrint vikiPrint;

    private CheckPrinterStateFunc(VikiPrint vikiPrint) {
        this.vikiPrint = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new CheckPrinterStateFunc(vikiPrint);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // A null emission passes the cast unchanged and reaches checkPrinterState as null.
        return this.vikiPrint.checkPrinterState((PrinterState) obj);
    }
}
