/*
 * An rx Func1 carrying only an OrderShopService; each Order passed in is forwarded with it to the
 * static OrderService._lambda$removeService$29.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopService;

import rx.functions.Func1;

final class OrderService$$Lambda$14 implements Func1 {
    private final OrderShopService arg$1;

    private OrderService$$Lambda$14(OrderShopService orderShopService) {
        this.arg$1 = orderShopService;
    }

    public static Func1 lambdaFactory$(OrderShopService orderShopService) {
        return new OrderService$$Lambda$14(orderShopService);
    }

    @Override
    public Object call(Object obj) {
        // No OrderService instance is passed, since this object holds none; the Order comes
        // second.
        return OrderService._lambda$removeService$29(this.arg$1, (Order) obj);
    }
}
