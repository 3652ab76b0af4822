/*
 * Delays OrderService._lambda$null$42 for a fixed OrderService, Product and Order until call()
 * runs, then returns its result. The fields are final, so repeated calls always pass the same
 * three references in the same order.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import java.util.concurrent.Callable;

final class ProductOrderCallable42 implements Callable {
    private final OrderService orderService;
    private final Product      product;
    private final Order        order;

    private ProductOrderCallable42(OrderService orderService, Product product, Order order) {
        this.orderService = orderService;
        this.product = product;
        this.order = order;
    }

    public static Callable lambdaFactory$(OrderService orderService, Product product, Order order) {
        return new ProductOrderCallable42(orderService, product, order);
    }

    public Object call() throws Exception {
        return OrderService._lambda$null$42(this.orderService, this.product, this.order);
    }
}
