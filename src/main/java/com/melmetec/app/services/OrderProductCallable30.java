/*
 * Captures only an Order and a Product, with no OrderService, and on call() returns
 * OrderService._lambda$null$30 applied to them in that order.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import java.util.concurrent.Callable;

final class OrderProductCallable30 implements Callable {
    private final Order   order;
    private final Product product;

    private OrderProductCallable30(Order order, Product product) {
        this.order = order;
        this.product = product;
    }

    public static Callable lambdaFactory$(Order order, Product product) {
        return new OrderProductCallable30(order, product);
    }

    /**
     * No instance of OrderService is supplied, so the target gets nothing but these two values.
     */
    public Object call() throws Exception {
        return OrderService._lambda$null$30(this.order, this.product);
    }
}
