/*
 * Func1 bound to one VikiPrint. It casts each input to PrinterState and returns that printer's
 * checkPrinterState result. lambdaFactory$ creates a fresh binding per call.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class VikiPrint$$Lambda$52 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$52(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$52(vikiPrint);
    }

    public Object call(Object obj) {
        return this.arg$1.checkPrinterState((PrinterState) obj);
    }
}
