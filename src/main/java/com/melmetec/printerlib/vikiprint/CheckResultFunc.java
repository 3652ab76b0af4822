/*
 * RxJava Func1 that maps each emitted Boolean through the static VikiPrint.checkResult, with the
 * captured VikiPrint instance as the first argument.
 */
package com.melmetec.printerlib.vikiprint;

import rx.functions.Func1;

final /* synthetic */ class CheckResultFunc implements Func1 {
    private final VikiPrint vikiPrint;

    private CheckResultFunc(VikiPrint vikiPrint) {
        this.vikiPrint = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new CheckResultFunc(vikiPrint);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // Returns the result of the static method unchanged.
        return VikiPrint.checkResult(this.vikiPrint, (Boolean) obj);
    }
}
