/*
 * Func1 bound to a VikiPrint and a PrinterState, both fixed at creation. Its call casts the
 * incoming object to PrinterState. It then passes the printer, the fixed state and the incoming
 * state, in that order, to VikiPrint._lambda$checkPrinterState$33 and returns the result.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class VikiPrint$$Lambda$43 implements Func1 {
    private final VikiPrint arg$1;
    private final PrinterState arg$2;

    private VikiPrint$$Lambda$43(VikiPrint vikiPrint, PrinterState printerState) {
        this.arg$1 = vikiPrint;
        this.arg$2 = printerState;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint, PrinterState printerState) {
        return new VikiPrint$$Lambda$43(vikiPrint, printerState);
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$checkPrinterState$33(this.arg$1, this.arg$2, (PrinterState) obj);
    }
}
