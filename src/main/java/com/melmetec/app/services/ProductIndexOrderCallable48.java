/*
 * Defers OrderService._lambda$null$48 for a captured OrderService, Product, int and Order until
 * call() is invoked, then returns the result. The int sits between the Product and the Order in
 * both the factory and the forwarded call, so any change in order here must match the static
 * method's parameters.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import java.util.concurrent.Callable;

final class ProductIndexOrderCallable48 implements Callable {
    private final OrderService orderService;
    private final Product      product;
    private final int          intArg;
    private final Order        order;

    private ProductIndexOrderCallable48(OrderService orderService, Product product, int intArg, Order order) {
        this.orderService = orderService;
        this.product = product;
        this.intArg = intArg;
        this.order = order;
    }

    public static Callable lambdaFactory$(OrderService orderService, Product product, int intArg, Order order) {
        return new ProductIndexOrderCallable48(orderService, product, intArg, order);
    }

    public Object call() throws Exception {
        return OrderService._lambda$null$48(this.orderService, this.product, this.intArg, this.order);
    }
}
