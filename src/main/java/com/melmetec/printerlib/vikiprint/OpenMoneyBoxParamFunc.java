/*
 * Stateless RxJava Func1 that forwards each emitted VikiAnswerParam to the static
 * VikiPrint.openMoneyBoxParam.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final /* synthetic */ class OpenMoneyBoxParamFunc implements Func1 {
    /**
     * The class has no fields, so one shared instance serves every caller and lambdaFactory$
     * always returns it.
     */
    private static final OpenMoneyBoxParamFunc instance = new OpenMoneyBoxParamFunc();

    private OpenMoneyBoxParamFunc() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return VikiPrint.openMoneyBoxParam((VikiAnswerParam) obj);
    }
}
