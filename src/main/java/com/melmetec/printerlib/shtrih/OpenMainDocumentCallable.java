/*
 * Captures a Shtrih, an amount, a check type and a number, then defers the work: nothing is passed
 * on until call() runs, which hands all four to Shtrih._lambda$openMainDocument$9 and returns its
 * result.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterDriver;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

final class OpenMainDocumentCallable implements Callable<Object> {

    private final Shtrih shtrih;
    private final BigDecimal amount;
    private final PrinterDriver.CheckType checkType;
    private final Long number;

    private OpenMainDocumentCallable(Shtrih shtrih, BigDecimal amount, PrinterDriver.CheckType checkType, Long number) {
        this.shtrih = shtrih;
        this.amount = amount;
        this.checkType = checkType;
        this.number = number;
    }

    public static Callable create(Shtrih shtrih, BigDecimal amount, PrinterDriver.CheckType checkType, Long number) {
        return new OpenMainDocumentCallable(shtrih, amount, checkType, number);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$openMainDocument$9(shtrih, amount, checkType, number);
    }
}
