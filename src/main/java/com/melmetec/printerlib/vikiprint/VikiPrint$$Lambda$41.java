/*
 * Stateless Func1 that casts each input to VikiAnswerParam and returns
 * VikiPrint._lambda$closeServiceDocument$29 of it. lambdaFactory$ always returns the single
 * instance made when the class loads.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class VikiPrint$$Lambda$41 implements Func1 {
    private static final VikiPrint$$Lambda$41 instance = new VikiPrint$$Lambda$41();

    private VikiPrint$$Lambda$41() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$closeServiceDocument$29((VikiAnswerParam) obj);
    }
}
