/*
 * Binds an OrderService to an RxJava Func1 that passes each emitted OrderService.ActionProgress,
 * together with that service, to the static OrderService._lambda$null$3.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final /* synthetic */ class OrderService$$Lambda$99 implements Func1 {
    private final OrderService arg$1;

    public static Func1 lambdaFactory$(OrderService orderService) {
        return new OrderService$$Lambda$99(orderService);
    }

    private OrderService$$Lambda$99(OrderService orderService) {
        this.arg$1 = orderService;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // An element that is not an ActionProgress throws ClassCastException.
        return OrderService._lambda$null$3(this.arg$1, (OrderService.ActionProgress) obj);
    }
}
