/*
 * Snapshot of the inputs for Shtrih._lambda$openOldDocument$13: the Shtrih, amount, check type and
 * number are fixed at creation and forwarded only when call() runs, returning that method's
 * result.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterDriver;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

final class OpenOldDocumentCallable implements Callable<Object> {

    private final Shtrih shtrih;
    private final BigDecimal amount;
    private final PrinterDriver.CheckType checkType;
    /**
     * Number is a boxed Long, so a null can be stored here, and it is forwarded as it is.
     */
    private final Long number;

    private OpenOldDocumentCallable(Shtrih shtrih, BigDecimal amount, PrinterDriver.CheckType checkType, Long number) {
        this.shtrih = shtrih;
        this.amount = amount;
        this.checkType = checkType;
        this.number = number;
    }

    public static Callable create(Shtrih shtrih, BigDecimal amount, PrinterDriver.CheckType checkType, Long number) {
        return new OpenOldDocumentCallable(shtrih, amount, checkType, number);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$openOldDocument$13(shtrih, amount, checkType, number);
    }
}
