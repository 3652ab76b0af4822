/*
 * Func1 bound to one VikiPrint. Its call casts the input to PrinterState and returns
 * VikiPrint._lambda$checkPrinterState$31 of the printer and that state. Each lambdaFactory$ call
 * builds a new binding.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class VikiPrint$$Lambda$42 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$42(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$42(vikiPrint);
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$checkPrinterState$31(this.arg$1, (PrinterState) obj);
    }
}
