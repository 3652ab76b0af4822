/*
 * An rx Func1 pairing an OrderService with a fixed BigDecimal; each Product it is given is passed
 * with them to OrderService._lambda$addFreePriceOld$23 and the result returned.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Product;

import java.math.BigDecimal;

import rx.functions.Func1;

final class OrderService$$Lambda$12 implements Func1 {
    private final OrderService arg$1;
    private final BigDecimal arg$2;

    private OrderService$$Lambda$12(OrderService orderService, BigDecimal bigDecimal) {
        this.arg$1 = orderService;
        this.arg$2 = bigDecimal;
    }

    public static Func1 lambdaFactory$(OrderService orderService, BigDecimal bigDecimal) {
        return new OrderService$$Lambda$12(orderService, bigDecimal);
    }

    @Override
    public Object call(Object obj) {
        // Input that is not a Product fails at this cast with ClassCastException.
        return OrderService._lambda$addFreePriceOld$23(this.arg$1, this.arg$2, (Product) obj);
    }
}
