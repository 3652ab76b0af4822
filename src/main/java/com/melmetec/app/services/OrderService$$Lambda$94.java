/*
 * Holds an OrderService, a BigDecimal and an Order, and as an RxJava Func1 maps each emitted
 * Product through OrderService._lambda$null$15 together with those three captured values.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import java.math.BigDecimal;

import rx.functions.Func1;

final /* synthetic */ class OrderService$$Lambda$94 implements Func1 {
    private final OrderService arg$1;
    private final BigDecimal arg$2;
    private final Order arg$3;

    public static Func1 lambdaFactory$(OrderService orderService, BigDecimal bigDecimal, Order order) {
        return new OrderService$$Lambda$94(orderService, bigDecimal, order);
    }

    private OrderService$$Lambda$94(OrderService orderService, BigDecimal bigDecimal, Order order) {
        this.arg$1 = orderService;
        this.arg$2 = bigDecimal;
        this.arg$3 = order;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The service is passed as an argument because the target is static. An element that is
        // not a Product fails the cast with ClassCastException.
        return OrderService._lambda$null$15(this.arg$1, this.arg$2, this.arg$3, (Product) obj);
    }
}
