/*
 * Wraps a VikiPrint instance as an RxJava Func1 that sends each emitted list to that instance's
 * decodeAnswers method.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class DecodeAnswersFunc implements Func1 {
    private final VikiPrint vikiPrint;

    private DecodeAnswersFunc(VikiPrint vikiPrint) {
        this.vikiPrint = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new DecodeAnswersFunc(vikiPrint);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The raw input is cast to List, so an emission that is not a List fails with
        // ClassCastException inside the stream.
        return this.vikiPrint.decodeAnswers((List) obj);
    }
}
