/*
 * Holds a Shtrih and a check type until call() is invoked, then passes both to
 * Shtrih._lambda$openCashDocument$11 and returns whatever that method gives back.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterDriver;

import java.util.concurrent.Callable;

final class OpenCashDocumentCallable implements Callable<Object> {

    private final Shtrih shtrih;
    private final PrinterDriver.CheckType checkType;

    private OpenCashDocumentCallable(Shtrih shtrih, PrinterDriver.CheckType checkType) {
        this.shtrih = shtrih;
        this.checkType = checkType;
    }

    public static Callable create(Shtrih shtrih, PrinterDriver.CheckType checkType) {
        return new OpenCashDocumentCallable(shtrih, checkType);
    }

    /**
     * Each invocation repeats the delegation with the same captured values, and no result is
     * cached between calls.
     */
    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$openCashDocument$11(shtrih, checkType);
    }
}
