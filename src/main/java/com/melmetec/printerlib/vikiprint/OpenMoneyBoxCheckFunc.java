/*
 * Captures a VikiPrint instance together with one VikiAnswerParam. As an RxJava Func1, it hands
 * both of them, plus each newly emitted VikiAnswerParam, to the static
 * VikiPrint.openMoneyBoxCheck.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final /* synthetic */ class OpenMoneyBoxCheckFunc implements Func1 {
    private final VikiPrint vikiPrint;
    /**
     * Fixed at construction and reused as the second argument on every call, while the emitted
     * value goes third.
     */
    private final VikiAnswerParam answerParam;

    private OpenMoneyBoxCheckFunc(VikiPrint vikiPrint, VikiAnswerParam vikiAnswerParam) {
        this.vikiPrint = vikiPrint;
        this.answerParam = vikiAnswerParam;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint, VikiAnswerParam vikiAnswerParam) {
        return new OpenMoneyBoxCheckFunc(vikiPrint, vikiAnswerParam);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return VikiPrint.openMoneyBoxCheck(this.vikiPrint, this.answerParam, (VikiAnswerParam) obj);
    }
}
