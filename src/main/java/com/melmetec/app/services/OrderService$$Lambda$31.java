/*
 * A Callable whose call() returns OrderService._lambda$getNotSynchronizedOrders$76(), which takes
 * no arguments.
 */
package com.melmetec.app.services;

import java.util.concurrent.Callable;

final class OrderService$$Lambda$31 implements Callable {
    private static final OrderService$$Lambda$31 instance = new OrderService$$Lambda$31();

    private OrderService$$Lambda$31() {
    }

    /**
     * Holds no state, so every caller gets the one shared instance.
     */
    public static Callable lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call() throws Exception {
        return OrderService._lambda$getNotSynchronizedOrders$76();
    }
}
