/*
 * Defers OrderService._lambda$null$17 until call() runs, supplying two BigDecimals, a String, a
 * long, a boolean and a List captured at creation, and returns the result. It holds no
 * OrderService, so the target works only from these six values.
 */
package com.melmetec.app.services;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

final class PayoutCallable17 implements Callable {
    private final BigDecimal firstDecimal;
    private final BigDecimal secondDecimal;
    private final String     text;
    private final long       longArg;
    private final boolean    flag;
    /**
     * Stored by reference, so changes made to the list before call() runs are seen by the static
     * method.
     */
    private final List       list;

    private PayoutCallable17(BigDecimal firstDecimal, BigDecimal secondDecimal, String text, long longArg, boolean flag, List list) {
        this.firstDecimal = firstDecimal;
        this.secondDecimal = secondDecimal;
        this.text = text;
        this.longArg = longArg;
        this.flag = flag;
        this.list = list;
    }

    public static Callable lambdaFactory$(BigDecimal firstDecimal, BigDecimal secondDecimal, String text, long longArg, boolean flag, List list) {
        return new PayoutCallable17(firstDecimal, secondDecimal, text, longArg, flag, list);
    }

    public Object call() throws Exception {
        return OrderService._lambda$null$17(this.firstDecimal, this.secondDecimal, this.text, this.longArg, this.flag, this.list);
    }
}
