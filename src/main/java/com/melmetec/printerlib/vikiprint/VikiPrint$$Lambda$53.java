/*
 * Func1 bound to a VikiPrint and a String, both fixed at creation. Its call casts the input to
 * PrinterState and returns VikiPrint._lambda$openShift$41 of the printer, the string and the
 * state, in that order.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class VikiPrint$$Lambda$53 implements Func1 {
    private final VikiPrint arg$1;
    private final String arg$2;

    private VikiPrint$$Lambda$53(VikiPrint vikiPrint, String str) {
        this.arg$1 = vikiPrint;
        this.arg$2 = str;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint, String str) {
        return new VikiPrint$$Lambda$53(vikiPrint, str);
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$openShift$41(this.arg$1, this.arg$2, (PrinterState) obj);
    }
}
