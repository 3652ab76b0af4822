/*
 * Pairs an Order fixed at creation with each Boolean passed to call(), and returns what
 * OrderService._lambda$null$69 gives for the two.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Func1;

final class BooleanFunc69 implements Func1 {
    private final Order order;

    private BooleanFunc69(Order order) {
        this.order = order;
    }

    public static Func1 lambdaFactory$(Order order) {
        return new BooleanFunc69(order);
    }

    @Override
    public Object call(Object value) {
        // A null value passes the cast unchanged; only a non-Boolean value throws here.
        return OrderService._lambda$null$69(this.order, (Boolean)value);
    }
}
