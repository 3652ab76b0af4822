/*
 * RxJava Func1 that forwards each emitted Boolean, together with the captured VikiPrint instance,
 * to the static VikiPrint.receiptCallback.
 */
package com.melmetec.printerlib.vikiprint;

import rx.functions.Func1;

final /* synthetic */ class ReceiptCallbackFunc implements Func1 {
    private final VikiPrint vikiPrint;

    private ReceiptCallbackFunc(VikiPrint vikiPrint) {
        this.vikiPrint = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new ReceiptCallbackFunc(vikiPrint);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // An emission that is not a Boolean raises ClassCastException here.
        return VikiPrint.receiptCallback(this.vikiPrint, (Boolean) obj);
    }
}
