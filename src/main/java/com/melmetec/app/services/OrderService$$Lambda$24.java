/*
 * An rx Func1 holding an OrderService and an int, mapping each Order through
 * OrderService._lambda$removeDiscountFromOrder$58 with both.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Func1;

final class OrderService$$Lambda$24 implements Func1 {
    private final OrderService arg$1;
    private final int arg$2;

    private OrderService$$Lambda$24(OrderService orderService, int i) {
        this.arg$1 = orderService;
        this.arg$2 = i;
    }

    public static Func1 lambdaFactory$(OrderService orderService, int i) {
        return new OrderService$$Lambda$24(orderService, i);
    }

    @Override
    public Object call(Object obj) {
        // The int precedes the Order in the call and stays fixed for every Order.
        return OrderService._lambda$removeDiscountFromOrder$58(this.arg$1, this.arg$2, (Order) obj);
    }
}
