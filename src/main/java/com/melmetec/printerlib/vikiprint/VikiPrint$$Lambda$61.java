/*
 * Func1 bound to one VikiPrint. Its call casts the input to PrinterState and returns
 * VikiPrint._lambda$getLastCheckInformation$46 of the printer and that state. Each lambdaFactory$
 * call builds a new binding.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class VikiPrint$$Lambda$61 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$61(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$61(vikiPrint);
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$getLastCheckInformation$46(this.arg$1, (PrinterState) obj);
    }
}
