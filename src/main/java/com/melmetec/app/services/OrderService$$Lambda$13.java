/*
 * An rx Func1 that fixes an OrderService and a Product, then for each Order it receives returns
 * the result of OrderService._lambda$removeProduct$26(service, product, order).
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import rx.functions.Func1;

final class OrderService$$Lambda$13 implements Func1 {
    private final OrderService arg$1;
    private final Product arg$2;

    private OrderService$$Lambda$13(OrderService orderService, Product product) {
        this.arg$1 = orderService;
        this.arg$2 = product;
    }

    public static Func1 lambdaFactory$(OrderService orderService, Product product) {
        return new OrderService$$Lambda$13(orderService, product);
    }

    @Override
    public Object call(Object obj) {
        // The Product is captured once, so the same Product applies to every Order this instance
        // maps.
        return OrderService._lambda$removeProduct$26(this.arg$1, this.arg$2, (Order) obj);
    }
}
