/*
 * Captures an Order and a PinpadResponse so that
 * OrderService._lambda$completeRefundOrderPayment$91 runs with both only when call() is invoked.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.pinpad.PinpadResponse;

import java.util.concurrent.Callable;

final class CompleteRefundOrderPaymentCallable implements Callable {
    private final Order order;
    /**
     * Both fields are stored as given and are not checked for null. Any handling of a missing
     * response is left to the static method.
     */
    private final PinpadResponse response;

    private CompleteRefundOrderPaymentCallable(Order order, PinpadResponse response) {
        this.order = order;
        this.response = response;
    }

    public static Callable lambdaFactory$(Order order, PinpadResponse response) {
        return new CompleteRefundOrderPaymentCallable(order, response);
    }

    @Override
    public Object call() throws Exception {
        // The result is returned as Object, so callers cast it to whatever type the static method
        // produces.
        return OrderService._lambda$completeRefundOrderPayment$91(this.order, this.response);
    }
}
