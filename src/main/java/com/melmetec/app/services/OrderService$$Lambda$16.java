/*
 * An rx Func1 that holds an OrderShopService and maps each incoming Order through the static
 * OrderService._lambda$saveOrderShopService$33 with it.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopService;

import rx.functions.Func1;

final class OrderService$$Lambda$16 implements Func1 {
    private final OrderShopService arg$1;

    private OrderService$$Lambda$16(OrderShopService orderShopService) {
        this.arg$1 = orderShopService;
    }

    public static Func1 lambdaFactory$(OrderShopService orderShopService) {
        return new OrderService$$Lambda$16(orderShopService);
    }

    @Override
    public Object call(Object obj) {
        // The object is cast to Order; other input types throw ClassCastException.
        return OrderService._lambda$saveOrderShopService$33(this.arg$1, (Order) obj);
    }
}
