/*
 * Holds one Order so that OrderService._lambda$cancelOperations$89 runs only when call() is
 * invoked, not when lambdaFactory$ creates the Callable.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class CancelOperationsCallable implements Callable {
    private final Order order;

    private CancelOperationsCallable(Order order) {
        this.order = order;
    }

    public static Callable lambdaFactory$(Order order) {
        return new CancelOperationsCallable(order);
    }

    @Override
    public Object call() throws Exception {
        // The call needs no OrderService instance, so only the Order is captured.
        return OrderService._lambda$cancelOperations$89(this.order);
    }
}
