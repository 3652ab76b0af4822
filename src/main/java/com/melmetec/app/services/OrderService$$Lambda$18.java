/*
 * An rx Func1 that holds an OrderService and maps each Order through
 * OrderService._lambda$prepareOrderToPay$40 with it.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Func1;

final class OrderService$$Lambda$18 implements Func1 {
    private final OrderService arg$1;

    private OrderService$$Lambda$18(OrderService orderService) {
        this.arg$1 = orderService;
    }

    public static Func1 lambdaFactory$(OrderService orderService) {
        return new OrderService$$Lambda$18(orderService);
    }

    @Override
    public Object call(Object obj) {
        // Input is cast to Order before forwarding.
        return OrderService._lambda$prepareOrderToPay$40(this.arg$1, (Order) obj);
    }
}
