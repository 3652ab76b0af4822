/*
 * Wraps an OrderService, an int and two longs into an rx Func1 whose call forwards them, with its
 * argument, to the static OrderService._lambda$start$5; instances come only from lambdaFactory$,
 * since the constructor is private.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final class OrderService$$Lambda$1 implements Func1 {
    private final OrderService arg$1;
    private final int arg$2;
    private final long arg$3;
    private final long arg$4;

    private OrderService$$Lambda$1(OrderService orderService, int i, long j, long j2) {
        this.arg$1 = orderService;
        this.arg$2 = i;
        this.arg$3 = j;
        this.arg$4 = j2;
    }

    public static Func1 lambdaFactory$(OrderService orderService, int i, long j, long j2) {
        return new OrderService$$Lambda$1(orderService, i, j, j2);
    }

    @Override
    public Object call(Object obj) {
        // The argument is cast to Func1 before the call, so any other input type throws
        // ClassCastException here.
        return OrderService._lambda$start$5(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Func1) obj);
    }
}
