/*
 * Rx mapping function that passes each incoming PrinterState, together with the Shtrih captured at
 * creation, to Shtrih.checkPrinterStateStep and returns its result unchanged.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterState;

import rx.functions.Func1;

final class ShtrihCheckPrinterStateStep implements Func1 {
    private final Shtrih shtrih;

    private ShtrihCheckPrinterStateStep(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihCheckPrinterStateStep(shtrih);
    }

    @Override
    public Object call(Object object) {
        return Shtrih.checkPrinterStateStep(this.shtrih, (PrinterState)object);
    }
}
