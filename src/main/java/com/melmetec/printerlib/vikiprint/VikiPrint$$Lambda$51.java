/*
 * Stateless Func1 that casts each input to VikiAnswerParam and returns
 * VikiPrint._lambda$cancelCheck$39 of it. lambdaFactory$ always returns the single instance made
 * when the class loads.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class VikiPrint$$Lambda$51 implements Func1 {
    private static final VikiPrint$$Lambda$51 instance = new VikiPrint$$Lambda$51();

    private VikiPrint$$Lambda$51() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$cancelCheck$39((VikiAnswerParam) obj);
    }
}
