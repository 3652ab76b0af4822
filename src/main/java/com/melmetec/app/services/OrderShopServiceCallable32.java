/*
 * Holds one Order and OrderShopService and, on call(), returns OrderService._lambda$null$32
 * applied to them. No OrderService is captured, and creation only stores the two references.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopService;

import java.util.concurrent.Callable;

final class OrderShopServiceCallable32 implements Callable {
    private final Order            order;
    private final OrderShopService orderShopService;

    private OrderShopServiceCallable32(Order order, OrderShopService orderShopService) {
        this.order = order;
        this.orderShopService = orderShopService;
    }

    public static Callable lambdaFactory$(Order order, OrderShopService orderShopService) {
        return new OrderShopServiceCallable32(order, orderShopService);
    }

    /**
     * Each call repeats the static method with the same pair, so any side effects happen again on
     * every invocation.
     */
    public Object call() throws Exception {
        return OrderService._lambda$null$32(this.order, this.orderShopService);
    }
}
