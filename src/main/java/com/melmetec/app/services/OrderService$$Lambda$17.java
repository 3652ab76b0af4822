/*
 * An rx Func1 binding an OrderService and a Product; each Order is passed with both to
 * OrderService._lambda$saveProduct$37, and that method's result is what call returns.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import rx.functions.Func1;

final class OrderService$$Lambda$17 implements Func1 {
    private final OrderService arg$1;
    private final Product arg$2;

    private OrderService$$Lambda$17(OrderService orderService, Product product) {
        this.arg$1 = orderService;
        this.arg$2 = product;
    }

    public static Func1 lambdaFactory$(OrderService orderService, Product product) {
        return new OrderService$$Lambda$17(orderService, product);
    }

    @Override
    public Object call(Object obj) {
        // The held fields go first and the Order last, matching the target's parameter order.
        return OrderService._lambda$saveProduct$37(this.arg$1, this.arg$2, (Order) obj);
    }
}
