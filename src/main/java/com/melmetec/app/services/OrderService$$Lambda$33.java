/*
 * A Callable keeping an OrderService, an Order.Kind, an Order and a Shift, and on call()
 * forwarding them to OrderService._lambda$copyOrder$80, whose result it returns.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.shifts.Shift;

import java.util.concurrent.Callable;

final class OrderService$$Lambda$33 implements Callable {
    private final OrderService arg$1;
    private final Order.Kind arg$2;
    private final Order arg$3;
    private final Shift arg$4;

    private OrderService$$Lambda$33(OrderService orderService, Order.Kind kind, Order order, Shift shift) {
        this.arg$1 = orderService;
        this.arg$2 = kind;
        this.arg$3 = order;
        this.arg$4 = shift;
    }

    public static Callable lambdaFactory$(OrderService orderService, Order.Kind kind, Order order, Shift shift) {
        return new OrderService$$Lambda$33(orderService, kind, order, shift);
    }

    @Override
    public Object call() throws Exception {
        // The Kind goes second, ahead of the Order and Shift, matching the factory's parameter
        // order.
        return OrderService._lambda$copyOrder$80(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
