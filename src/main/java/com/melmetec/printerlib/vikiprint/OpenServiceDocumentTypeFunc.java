/*
 * Maps each emitted PrinterDriver.CheckType through the static
 * VikiPrint.openServiceDocumentForType, with the captured VikiPrint instance as the first
 * argument, so an RxJava chain can act on the result.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterDriver;

import rx.functions.Func1;

final /* synthetic */ class OpenServiceDocumentTypeFunc implements Func1 {
    private final VikiPrint vikiPrint;

    private OpenServiceDocumentTypeFunc(VikiPrint vikiPrint) {
        this.vikiPrint = vikiPrint;
    }

    /**
     * Each call returns a new function bound to the given printer.
     */
    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new OpenServiceDocumentTypeFunc(vikiPrint);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return VikiPrint.openServiceDocumentForType(this.vikiPrint, (PrinterDriver.CheckType) obj);
    }
}
