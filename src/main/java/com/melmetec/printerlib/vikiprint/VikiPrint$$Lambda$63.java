/*
 * Func1 bound to one VikiPrint. Its call casts the input to VikiAnswerParam and returns
 * VikiPrint._lambda$getLastCheckInformation$49 of the printer and that answer. Each lambdaFactory$
 * call builds a new binding.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class VikiPrint$$Lambda$63 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$63(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$63(vikiPrint);
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$getLastCheckInformation$49(this.arg$1, (VikiAnswerParam) obj);
    }
}
