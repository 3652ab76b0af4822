/*
 * Func1 bound to one VikiPrint. It casts each input to PrinterState and returns the result of that
 * printer's checkPrinterState. A fresh binding comes from every lambdaFactory$ call.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class VikiPrint$$Lambda$60 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$60(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$60(vikiPrint);
    }

    public Object call(Object obj) {
        return this.arg$1.checkPrinterState((PrinterState) obj);
    }
}
