/*
 * Defers a call to OrderService._lambda$null$9 with a captured Order, int and long until call() is
 * invoked; nothing runs at construction.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final /* synthetic */ class OrderService$$Lambda$96 implements Callable {
    private final Order arg$1;
    private final int arg$2;
    private final long arg$3;

    public static Callable lambdaFactory$(Order order, int i, long j) {
        return new OrderService$$Lambda$96(order, i, j);
    }

    private OrderService$$Lambda$96(Order order, int i, long j) {
        this.arg$1 = order;
        this.arg$2 = i;
        // The int and long are stored as primitives, so call() passes on the values given at
        // construction.
        this.arg$3 = j;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        return OrderService._lambda$null$9(this.arg$1, this.arg$2, this.arg$3);
    }
}
