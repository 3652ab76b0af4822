/*
 * An rx Func1 keeping an OrderService and mapping each Order through
 * OrderService._lambda$prepareOrderDiscounts$52 with it.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Func1;

final class OrderService$$Lambda$22 implements Func1 {
    private final OrderService arg$1;

    private OrderService$$Lambda$22(OrderService orderService) {
        this.arg$1 = orderService;
    }

    public static Func1 lambdaFactory$(OrderService orderService) {
        return new OrderService$$Lambda$22(orderService);
    }

    @Override
    public Object call(Object obj) {
        // Input that is not an Order makes this cast throw ClassCastException.
        return OrderService._lambda$prepareOrderDiscounts$52(this.arg$1, (Order) obj);
    }
}
