/*
 * Func1 bound to a VikiPrint and a PrinterState. Its call casts the input to String. It returns
 * VikiPrint._lambda$getTestInfo$35 given the printer, the bound state and that string, in that
 * order.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class VikiPrint$$Lambda$45 implements Func1 {
    private final VikiPrint arg$1;
    private final PrinterState arg$2;

    private VikiPrint$$Lambda$45(VikiPrint vikiPrint, PrinterState printerState) {
        this.arg$1 = vikiPrint;
        this.arg$2 = printerState;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint, PrinterState printerState) {
        return new VikiPrint$$Lambda$45(vikiPrint, printerState);
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$getTestInfo$35(this.arg$1, this.arg$2, (String) obj);
    }
}
