/*
 * Defers OrderService._lambda$null$60 for one service and Order until call() is invoked, so the
 * caller decides when, and on which thread, that work runs.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class Callable60 implements Callable {
    private final OrderService service;
    private final Order order;

    private Callable60(OrderService service, Order order) {
        this.service = service;
        this.order = order;
    }

    public static Callable lambdaFactory$(OrderService service, Order order) {
        return new Callable60(service, order);
    }

    @Override
    public Object call() throws Exception {
        // Any exception from the service method leaves call() unchanged, because call() declares
        // throws Exception.
        return OrderService._lambda$null$60(this.service, this.order);
    }
}
