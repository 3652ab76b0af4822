/*
 * Binds one Order to an RxJava Func1 that passes each emitted OrderShopService, together with that
 * order, to OrderService._lambda$null$18.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopService;

import rx.functions.Func1;

final /* synthetic */ class OrderService$$Lambda$92 implements Func1 {
    private final Order arg$1;

    public static Func1 lambdaFactory$(Order order) {
        return new OrderService$$Lambda$92(order);
    }

    private OrderService$$Lambda$92(Order order) {
        this.arg$1 = order;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The unchecked cast throws ClassCastException if the element is not an OrderShopService.
        return OrderService._lambda$null$18(this.arg$1, (OrderShopService) obj);
    }
}
