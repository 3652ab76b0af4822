/*
 * Binds a VikiPrint instance to the static VikiPrint.openMoneyBoxForState, so the method can serve
 * as an RxJava Func1 over a stream of PrinterState values.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final /* synthetic */ class OpenMoneyBoxStateFunc implements Func1 {
    private final VikiPrint vikiPrint;

    private OpenMoneyBoxStateFunc(VikiPrint vikiPrint) {
        this.vikiPrint = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new OpenMoneyBoxStateFunc(vikiPrint);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The target method is static, so the captured instance has to be passed explicitly as the
        // first argument.
        return VikiPrint.openMoneyBoxForState(this.vikiPrint, (PrinterState) obj);
    }
}
