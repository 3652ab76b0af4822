/*
 * Captures a PrinterState and, as an RxJava Func1, combines it with each emitted Boolean through
 * the static VikiPrint.confirmState.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final /* synthetic */ class ConfirmStateFunc implements Func1 {
    private final PrinterState printerState;

    private ConfirmStateFunc(PrinterState printerState) {
        this.printerState = printerState;
    }

    public static Func1 lambdaFactory$(PrinterState printerState) {
        return new ConfirmStateFunc(printerState);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The stored PrinterState goes first and the emitted flag second; no VikiPrint instance is
        // involved.
        return VikiPrint.confirmState(this.printerState, (Boolean) obj);
    }
}
