/*
 * Holds one Order so that OrderService._lambda$paymentError$90 runs only when call() is invoked.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class PaymentErrorCallable implements Callable {
    private final Order order;

    private PaymentErrorCallable(Order order) {
        this.order = order;
    }

    public static Callable lambdaFactory$(Order order) {
        return new PaymentErrorCallable(order);
    }

    @Override
    public Object call() throws Exception {
        // The result comes back as a plain Object, and any exception passes through unchanged.
        return OrderService._lambda$paymentError$90(this.order);
    }
}
