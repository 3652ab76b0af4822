/*
 * A Callable holding an OrderService, an Order, an int and a long, which on call() passes all four
 * to OrderService._lambda$cancelOrder$68 and returns what it gives.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class OrderService$$Lambda$28 implements Callable {
    private final OrderService arg$1;
    private final Order arg$2;
    private final int arg$3;
    private final long arg$4;

    private OrderService$$Lambda$28(OrderService orderService, Order order, int i, long j) {
        this.arg$1 = orderService;
        this.arg$2 = order;
        this.arg$3 = i;
        this.arg$4 = j;
    }

    public static Callable lambdaFactory$(OrderService orderService, Order order, int i, long j) {
        return new OrderService$$Lambda$28(orderService, order, i, j);
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the target leave call() unchanged, as its throws clause allows.
        return OrderService._lambda$cancelOrder$68(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
