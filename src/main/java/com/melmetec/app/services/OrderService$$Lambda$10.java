/*
 * A Callable holding an OrderService and a Shift; each call() runs
 * OrderService._lambda$getSellInOneClickOrderSingle$21 with them, so the work happens on call, not
 * when lambdaFactory$ builds the object.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.Shift;

import java.util.concurrent.Callable;

final class OrderService$$Lambda$10 implements Callable {
    private final OrderService arg$1;
    private final Shift arg$2;

    private OrderService$$Lambda$10(OrderService orderService, Shift shift) {
        this.arg$1 = orderService;
        this.arg$2 = shift;
    }

    public static Callable lambdaFactory$(OrderService orderService, Shift shift) {
        return new OrderService$$Lambda$10(orderService, shift);
    }

    @Override
    public Object call() throws Exception {
        // Any exception from the static method leaves call() unchanged, as its throws clause
        // allows.
        return OrderService._lambda$getSellInOneClickOrderSingle$21(this.arg$1, this.arg$2);
    }
}
