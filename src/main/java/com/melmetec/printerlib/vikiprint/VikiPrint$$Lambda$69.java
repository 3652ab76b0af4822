/*
 * Callable bound to one VikiPrint. Its call defers to VikiPrint._lambda$getShiftInformation$52
 * with that printer, so nothing runs until a caller invokes call.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.concurrent.Callable;

final class VikiPrint$$Lambda$69 implements Callable {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$69(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Callable lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$69(vikiPrint);
    }

    public Object call() throws Exception {
        return VikiPrint._lambda$getShiftInformation$52(this.arg$1);
    }
}
