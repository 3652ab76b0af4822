/*
 * Defers Shtrih._lambda$cutDocument$19 until call() runs, supplying the Shtrih and CutMode
 * captured by create; the cut mode is fixed for each instance, so a different mode needs a new
 * Callable.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterDriver;

import java.util.concurrent.Callable;

final class CutDocumentCallable implements Callable<Object> {

    private final Shtrih shtrih;
    private final PrinterDriver.CutMode cutMode;

    private CutDocumentCallable(Shtrih shtrih, PrinterDriver.CutMode cutMode) {
        this.shtrih = shtrih;
        this.cutMode = cutMode;
    }

    public static Callable create(Shtrih shtrih, PrinterDriver.CutMode cutMode) {
        return new CutDocumentCallable(shtrih, cutMode);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$cutDocument$19(shtrih, cutMode);
    }
}
