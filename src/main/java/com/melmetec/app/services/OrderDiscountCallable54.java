/*
 * Holds an OrderService, an Order and an OrderDiscount, and on call() passes them in that order to
 * OrderService._lambda$null$54 and returns the result. Construction only stores the references, so
 * the work waits until call().
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;

import java.util.concurrent.Callable;

final class OrderDiscountCallable54 implements Callable {
    private final OrderService orderService;
    private final Order        order;
    private final OrderDiscount    orderDiscount;

    private OrderDiscountCallable54(OrderService orderService, Order order, OrderDiscount orderDiscount) {
        this.orderService = orderService;
        this.order = order;
        this.orderDiscount = orderDiscount;
    }

    public static Callable lambdaFactory$(OrderService orderService, Order order, OrderDiscount orderDiscount) {
        return new OrderDiscountCallable54(orderService, order, orderDiscount);
    }

    /**
     * Nothing is caught here, so exceptions from the static method reach whoever invokes call.
     */
    public Object call() throws Exception {
        return OrderService._lambda$null$54(this.orderService, this.order, this.orderDiscount);
    }
}
