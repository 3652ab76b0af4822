/*
 * An rx Func1 that maps each Order through the static OrderService._lambda$cancelOrder$70, with no
 * other argument.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Func1;

final class OrderService$$Lambda$29 implements Func1 {
    private static final OrderService$$Lambda$29 instance = new OrderService$$Lambda$29();

    private OrderService$$Lambda$29() {
    }

    /**
     * No state is captured, so one shared instance is always returned.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return OrderService._lambda$cancelOrder$70((Order) obj);
    }
}
