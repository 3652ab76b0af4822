/*
 * Wraps a VikiPrint and a PrinterDriver.CheckType, both fixed at creation, as a Callable. Its call
 * hands both to VikiPrint._lambda$openCashDocument$2 and returns the result. Only lambdaFactory$
 * can build one.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterDriver;

import java.util.concurrent.Callable;

final class VikiPrint$$Lambda$4 implements Callable {
    private final VikiPrint arg$1;
    private final PrinterDriver.CheckType arg$2;

    private VikiPrint$$Lambda$4(VikiPrint vikiPrint, PrinterDriver.CheckType checkType) {
        this.arg$1 = vikiPrint;
        this.arg$2 = checkType;
    }

    public static Callable lambdaFactory$(VikiPrint vikiPrint, PrinterDriver.CheckType checkType) {
        return new VikiPrint$$Lambda$4(vikiPrint, checkType);
    }

    public Object call() throws Exception {
        return VikiPrint._lambda$openCashDocument$2(this.arg$1, this.arg$2);
    }
}
