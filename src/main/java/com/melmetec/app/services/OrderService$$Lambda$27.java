/*
 * A Callable that captures an OrderService, a Shift and a Product and, each time call() runs,
 * passes them to OrderService._lambda$createOrderForProduct$66 and returns its result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.shifts.Shift;

import java.util.concurrent.Callable;

final class OrderService$$Lambda$27 implements Callable {
    private final OrderService arg$1;
    private final Shift arg$2;
    private final Product arg$3;

    private OrderService$$Lambda$27(OrderService orderService, Shift shift, Product product) {
        this.arg$1 = orderService;
        this.arg$2 = shift;
        this.arg$3 = product;
    }

    public static Callable lambdaFactory$(OrderService orderService, Shift shift, Product product) {
        return new OrderService$$Lambda$27(orderService, shift, product);
    }

    @Override
    public Object call() throws Exception {
        // Nothing runs until call(); if it is called twice, the target runs twice with the same
        // Shift and Product.
        return OrderService._lambda$createOrderForProduct$66(this.arg$1, this.arg$2, this.arg$3);
    }
}
