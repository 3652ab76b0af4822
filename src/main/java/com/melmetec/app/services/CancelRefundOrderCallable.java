/*
 * Holds one Order so that OrderService._lambda$cancelRefundOrder$93 runs only when call() is
 * invoked, not when lambdaFactory$ builds the Callable.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class CancelRefundOrderCallable implements Callable {
    private final Order order;

    private CancelRefundOrderCallable(Order order) {
        this.order = order;
    }

    public static Callable lambdaFactory$(Order order) {
        return new CancelRefundOrderCallable(order);
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the static method escape call() as they are.
        return OrderService._lambda$cancelRefundOrder$93(this.order);
    }
}
