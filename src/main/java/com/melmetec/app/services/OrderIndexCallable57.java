/*
 * Defers OrderService._lambda$null$57 for a captured OrderService, Order and int until call()
 * runs, then returns that method's result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class OrderIndexCallable57 implements Callable {
    private final OrderService orderService;
    private final Order        order;
    /**
     * A primitive fixed at creation and passed as the last argument on every call, so it can never
     * be null.
     */
    private final int          intArg;

    private OrderIndexCallable57(OrderService orderService, Order order, int intArg) {
        this.orderService = orderService;
        this.order = order;
        this.intArg = intArg;
    }

    public static Callable lambdaFactory$(OrderService orderService, Order order, int intArg) {
        return new OrderIndexCallable57(orderService, order, intArg);
    }

    public Object call() throws Exception {
        return OrderService._lambda$null$57(this.orderService, this.order, this.intArg);
    }
}
