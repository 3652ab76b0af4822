/*
 * Holds one Order so that OrderService._lambda$errorRefundOrderPayment$92 runs only when call() is
 * invoked, and not when lambdaFactory$ creates the object.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class ErrorRefundOrderPaymentCallable implements Callable {
    private final Order order;

    private ErrorRefundOrderPaymentCallable(Order order) {
        this.order = order;
    }

    public static Callable lambdaFactory$(Order order) {
        return new ErrorRefundOrderPaymentCallable(order);
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the static method propagate through call() unchanged.
        return OrderService._lambda$errorRefundOrderPayment$92(this.order);
    }
}
