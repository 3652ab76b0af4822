/*
 * Wraps one OrderService and Order so that OrderService._lambda$null$51 runs only when call() is
 * invoked, and returns that method's result unchanged.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class OrderCallable51 implements Callable {
    private final OrderService orderService;
    private final Order    order;

    private OrderCallable51(OrderService orderService, Order order) {
        this.orderService = orderService;
        this.order = order;
    }

    public static Callable lambdaFactory$(OrderService orderService, Order order) {
        return new OrderCallable51(orderService, order);
    }

    /**
     * Each invocation repeats the static call with the same captured pair.
     */
    public Object call() throws Exception {
        return OrderService._lambda$null$51(this.orderService, this.order);
    }
}
