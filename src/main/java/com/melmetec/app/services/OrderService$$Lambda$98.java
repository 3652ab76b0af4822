/*
 * Captures an OrderService, an int and two longs. When call() is invoked, it forwards them in that
 * order to the static OrderService._lambda$null$1 and returns its result.
 */
package com.melmetec.app.services;

import java.util.concurrent.Callable;

final /* synthetic */ class OrderService$$Lambda$98 implements Callable {
    private final OrderService arg$1;
    private final int arg$2;
    private final long arg$3;
    private final long arg$4;

    public static Callable lambdaFactory$(OrderService orderService, int i, long j, long j2) {
        return new OrderService$$Lambda$98(orderService, i, j, j2);
    }

    private OrderService$$Lambda$98(OrderService orderService, int i, long j, long j2) {
        this.arg$1 = orderService;
        this.arg$2 = i;
        this.arg$3 = j;
        this.arg$4 = j2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // arg$3 and arg$4 have the same type, so swapping them would still compile but would
        // reverse the two longs.
        return OrderService._lambda$null$1(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
