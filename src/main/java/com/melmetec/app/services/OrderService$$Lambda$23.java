/*
 * An rx Func1 binding an OrderService and an OrderDiscount; each Order it gets is passed with them
 * to OrderService._lambda$applyDiscountToOrder$55, and that result is returned.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;

import rx.functions.Func1;

final class OrderService$$Lambda$23 implements Func1 {
    private final OrderService arg$1;
    private final OrderDiscount arg$2;

    private OrderService$$Lambda$23(OrderService orderService, OrderDiscount orderDiscount) {
        this.arg$1 = orderService;
        this.arg$2 = orderDiscount;
    }

    public static Func1 lambdaFactory$(OrderService orderService, OrderDiscount orderDiscount) {
        return new OrderService$$Lambda$23(orderService, orderDiscount);
    }

    @Override
    public Object call(Object obj) {
        // The same OrderDiscount object goes with every Order mapped by this instance.
        return OrderService._lambda$applyDiscountToOrder$55(this.arg$1, this.arg$2, (Order) obj);
    }
}
