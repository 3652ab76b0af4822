/*
 * Func1 bound to one VikiPrint. Its call casts the input to List and returns
 * VikiPrint._lambda$getState$37 of the printer and that list.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.functions.Func1;

final class VikiPrint$$Lambda$49 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$49(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$49(vikiPrint);
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$getState$37(this.arg$1, (List) obj);
    }
}
