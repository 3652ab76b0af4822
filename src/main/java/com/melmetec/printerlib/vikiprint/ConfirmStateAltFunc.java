/*
 * Captures a PrinterState and, as an RxJava Func1, pairs it with each emitted Boolean, returning
 * the result of the static VikiPrint.confirmStateAlt.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final /* synthetic */ class ConfirmStateAltFunc implements Func1 {
    /**
     * Set once in the constructor, so every emission is combined with the same state object.
     */
    private final PrinterState printerState;

    private ConfirmStateAltFunc(PrinterState printerState) {
        this.printerState = printerState;
    }

    public static Func1 lambdaFactory$(PrinterState printerState) {
        return new ConfirmStateAltFunc(printerState);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return VikiPrint.confirmStateAlt(this.printerState, (Boolean) obj);
    }
}
