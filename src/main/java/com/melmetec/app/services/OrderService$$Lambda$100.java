/*
 * An rx Func1 that binds an OrderService and another Func1, then hands both plus its Throwable
 * input to OrderService._lambda$null$4.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final class OrderService$$Lambda$100 implements Func1 {
    private final OrderService arg$1;
    private final Func1 arg$2;

    private OrderService$$Lambda$100(OrderService orderService, Func1 func1) {
        this.arg$1 = orderService;
        this.arg$2 = func1;
    }

    public static Func1 lambdaFactory$(OrderService orderService, Func1 func1) {
        return new OrderService$$Lambda$100(orderService, func1);
    }

    @Override
    public Object call(Object obj) {
        // Input must be a Throwable; the cast fails for anything else.
        return OrderService._lambda$null$4(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
