/*
 * Func1 that captures a PrinterState rather than a Shtrih and passes it, with each answer cast to
 * ShtrihAnswerParam, to Shtrih._lambda$cancelCheck$40.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;
import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class CancelCheckFunc2 implements Func1 {

    /**
     * The state is captured at create time, and the same object goes to every call instead of
     * being read again each time.
     */
    private final PrinterState state;

    private CancelCheckFunc2(PrinterState state) {
        this.state = state;
    }

    public static Func1 create(PrinterState state) {
        return new CancelCheckFunc2(state);
    }

    @Override
    public Object call(Object answer) {
        return Shtrih._lambda$cancelCheck$40(this.state, (ShtrihAnswerParam) answer);
    }
}
