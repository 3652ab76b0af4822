/*
 * Binds a Shtrih and a PrinterState at creation and passes both, with each incoming String, to
 * Shtrih.getTestInfoStep.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class ShtrihTestInfoStep implements Func1 {
    private final Shtrih shtrih;
    /**
     * This is kept for every call, so the same state goes with each incoming string.
     */
    private final PrinterState state;

    private ShtrihTestInfoStep(Shtrih shtrih, PrinterState state) {
        this.shtrih = shtrih;
        this.state = state;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih, PrinterState state) {
        return new ShtrihTestInfoStep(shtrih, state);
    }

    @Override
    public Object call(Object object) {
        return Shtrih.getTestInfoStep(this.shtrih, this.state, (String)object);
    }
}
