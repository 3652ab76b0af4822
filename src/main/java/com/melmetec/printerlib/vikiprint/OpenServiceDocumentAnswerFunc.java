/*
 * Binds a VikiPrint instance to the static VikiPrint.openServiceDocumentForAnswer and exposes it
 * as an RxJava Func1 that takes each emitted VikiAnswerParam and returns the method's result.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final /* synthetic */ class OpenServiceDocumentAnswerFunc implements Func1 {
    private final VikiPrint vikiPrint;

    private OpenServiceDocumentAnswerFunc(VikiPrint vikiPrint) {
        this.vikiPrint = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new OpenServiceDocumentAnswerFunc(vikiPrint);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The instance goes first and the emitted answer second, matching the parameter order of
        // the static method.
        return VikiPrint.openServiceDocumentForAnswer(this.vikiPrint, (VikiAnswerParam) obj);
    }
}
