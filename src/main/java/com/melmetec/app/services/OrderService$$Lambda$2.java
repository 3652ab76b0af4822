/*
 * An rx Action1 that forwards each Throwable it receives to the static
 * OrderService._lambda$start$6.
 */
package com.melmetec.app.services;

import rx.functions.Action1;

final class OrderService$$Lambda$2 implements Action1 {
    private static final OrderService$$Lambda$2 instance = new OrderService$$Lambda$2();

    private OrderService$$Lambda$2() {
    }

    /**
     * Returns one shared instance, since nothing is captured.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        OrderService._lambda$start$6((Throwable) obj);
    }
}
