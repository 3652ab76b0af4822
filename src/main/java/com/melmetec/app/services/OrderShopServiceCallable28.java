/*
 * Defers OrderService._lambda$null$28 for one Order and OrderShopService until call() is invoked,
 * and returns its result. It captures no OrderService, so the target receives only the two
 * captured objects.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopService;

import java.util.concurrent.Callable;

final class OrderShopServiceCallable28 implements Callable {
    private final Order            order;
    private final OrderShopService orderShopService;

    private OrderShopServiceCallable28(Order order, OrderShopService orderShopService) {
        this.order = order;
        this.orderShopService = orderShopService;
    }

    public static Callable lambdaFactory$(Order order, OrderShopService orderShopService) {
        return new OrderShopServiceCallable28(order, orderShopService);
    }

    /**
     * Exceptions from the static method propagate unchanged, because call declares throws
     * Exception.
     */
    public Object call() throws Exception {
        return OrderService._lambda$null$28(this.order, this.orderShopService);
    }
}
