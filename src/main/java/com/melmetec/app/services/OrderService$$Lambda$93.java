/*
 * Packages a BigDecimal, an int, a String and a Tax into a Callable, so that
 * OrderService._lambda$null$14 runs with them only when call() is invoked, not when lambdaFactory$
 * builds the object.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.Tax;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

final /* synthetic */ class OrderService$$Lambda$93 implements Callable {
    private final BigDecimal arg$1;
    private final int arg$2;
    private final String arg$3;
    private final Tax arg$4;

    public static Callable lambdaFactory$(BigDecimal bigDecimal, int i, String str, Tax tax) {
        return new OrderService$$Lambda$93(bigDecimal, i, str, tax);
    }

    private OrderService$$Lambda$93(BigDecimal bigDecimal, int i, String str, Tax tax) {
        this.arg$1 = bigDecimal;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = tax;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // Exceptions from _lambda$null$14 are not caught here and reach whoever invokes call().
        return OrderService._lambda$null$14(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
