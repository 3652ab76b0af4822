/*
 * A Callable keeping an OrderService, an int and a long; each call() passes them to
 * OrderService._lambda$cancelOrders$73 and returns its result.
 */
package com.melmetec.app.services;

import java.util.concurrent.Callable;

final class OrderService$$Lambda$30 implements Callable {
    private final OrderService arg$1;
    private final int arg$2;
    private final long arg$3;

    private OrderService$$Lambda$30(OrderService orderService, int i, long j) {
        this.arg$1 = orderService;
        this.arg$2 = i;
        this.arg$3 = j;
    }

    public static Callable lambdaFactory$(OrderService orderService, int i, long j) {
        return new OrderService$$Lambda$30(orderService, i, j);
    }

    @Override
    public Object call() throws Exception {
        // The int and long are fixed when lambdaFactory$ builds the object, so repeated calls use
        // the same values.
        return OrderService._lambda$cancelOrders$73(this.arg$1, this.arg$2, this.arg$3);
    }
}
