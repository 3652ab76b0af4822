/*
 * Stateless Func1 that casts each input to VikiAnswerParam and returns
 * VikiPrint._lambda$startWork$38 of it. lambdaFactory$ always returns the single instance made
 * when the class loads.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class VikiPrint$$Lambda$50 implements Func1 {
    private static final VikiPrint$$Lambda$50 instance = new VikiPrint$$Lambda$50();

    private VikiPrint$$Lambda$50() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$startWork$38((VikiAnswerParam) obj);
    }
}
