/*
 * Captures an OrderService, a BigDecimal and an Order once. It then maps every Product emitted
 * into it through the static OrderService._lambda$null$11, reusing the same three captured values
 * for each element.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import java.math.BigDecimal;

import rx.functions.Func1;

final /* synthetic */ class OrderService$$Lambda$95 implements Func1 {
    private final OrderService arg$1;
    private final BigDecimal arg$2;
    private final Order arg$3;

    public static Func1 lambdaFactory$(OrderService orderService, BigDecimal bigDecimal, Order order) {
        return new OrderService$$Lambda$95(orderService, bigDecimal, order);
    }

    private OrderService$$Lambda$95(OrderService orderService, BigDecimal bigDecimal, Order order) {
        this.arg$1 = orderService;
        this.arg$2 = bigDecimal;
        this.arg$3 = order;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The arguments go in this order: service, BigDecimal, Order, then the Product. A
        // non-Product element throws ClassCastException.
        return OrderService._lambda$null$11(this.arg$1, this.arg$2, this.arg$3, (Product) obj);
    }
}
