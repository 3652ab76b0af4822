/*
 * Func1 bound to one VikiPrint. It casts each input to VikiPrint.FiscalData and returns that
 * printer's readCheckAttributes result. lambdaFactory$ creates a fresh binding per call.
 */
package com.melmetec.printerlib.vikiprint;

import rx.functions.Func1;

final class VikiPrint$$Lambda$64 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$64(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$64(vikiPrint);
    }

    public Object call(Object obj) {
        return this.arg$1.readCheckAttributes((VikiPrint.FiscalData) obj);
    }
}
