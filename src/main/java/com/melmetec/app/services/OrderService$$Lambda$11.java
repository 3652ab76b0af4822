/*
 * A Callable that keeps a BigDecimal, an int, a String and a Tax and passes them to the static
 * OrderService._lambda$addFreePriceOld$22 on each call().
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.Tax;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

final class OrderService$$Lambda$11 implements Callable {
    private final BigDecimal arg$1;
    private final int arg$2;
    private final String arg$3;
    private final Tax arg$4;

    /**
     * No OrderService is held, so the target gets only these four values; all are fixed at
     * construction in final fields.
     */
    private OrderService$$Lambda$11(BigDecimal bigDecimal, int i, String str, Tax tax) {
        this.arg$1 = bigDecimal;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = tax;
    }

    public static Callable lambdaFactory$(BigDecimal bigDecimal, int i, String str, Tax tax) {
        return new OrderService$$Lambda$11(bigDecimal, i, str, tax);
    }

    @Override
    public Object call() throws Exception {
        return OrderService._lambda$addFreePriceOld$22(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
