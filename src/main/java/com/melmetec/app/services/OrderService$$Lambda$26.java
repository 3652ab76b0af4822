/*
 * An rx Func1 holding an OrderService and mapping each Order through
 * OrderService._lambda$removeDiscountsFromOrder$64 with it.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Func1;

final class OrderService$$Lambda$26 implements Func1 {
    private final OrderService arg$1;

    private OrderService$$Lambda$26(OrderService orderService) {
        this.arg$1 = orderService;
    }

    public static Func1 lambdaFactory$(OrderService orderService) {
        return new OrderService$$Lambda$26(orderService);
    }

    @Override
    public Object call(Object obj) {
        // Input is cast to Order; any other type throws ClassCastException.
        return OrderService._lambda$removeDiscountsFromOrder$64(this.arg$1, (Order) obj);
    }
}
