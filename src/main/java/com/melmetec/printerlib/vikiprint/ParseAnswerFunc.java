/*
 * Stateless RxJava Func1 that maps each VikiAnswerParam through the static VikiPrint.parseAnswer.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final /* synthetic */ class ParseAnswerFunc implements Func1 {
    /**
     * The function captures no state, so one shared instance is enough, and every lambdaFactory$
     * call returns it.
     */
    private static final ParseAnswerFunc instance = new ParseAnswerFunc();

    private ParseAnswerFunc() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return VikiPrint.parseAnswer((VikiAnswerParam) obj);
    }
}
