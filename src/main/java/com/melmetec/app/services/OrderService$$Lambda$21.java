/*
 * An rx Func1 holding an OrderService, a Product and an int; each Order is passed after them to
 * OrderService._lambda$removeDiscountFromProduct$49, and its result returned.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import rx.functions.Func1;

final class OrderService$$Lambda$21 implements Func1 {
    private final OrderService arg$1;
    private final Product arg$2;
    private final int arg$3;

    private OrderService$$Lambda$21(OrderService orderService, Product product, int i) {
        this.arg$1 = orderService;
        this.arg$2 = product;
        this.arg$3 = i;
    }

    public static Func1 lambdaFactory$(OrderService orderService, Product product, int i) {
        return new OrderService$$Lambda$21(orderService, product, i);
    }

    @Override
    public Object call(Object obj) {
        // The int is fixed at construction through lambdaFactory$, so it is the same for every
        // Order this instance maps.
        return OrderService._lambda$removeDiscountFromProduct$49(this.arg$1, this.arg$2, this.arg$3, (Order) obj);
    }
}
