/*
 * An rx Action1 that keeps an OrderService and its ActionProgress callback and, for each
 * Transaction it receives, runs OrderService._lambda$null$2 with all three; it returns nothing.
 */
package com.melmetec.app.services;

import com.melmetec.icore.repository.Transaction;

import rx.functions.Action1;

final class OrderService$$Lambda$101 implements Action1 {
    private final OrderService arg$1;
    private final OrderService.ActionProgress arg$2;

    private OrderService$$Lambda$101(OrderService orderService, OrderService.ActionProgress callback) {
        this.arg$1 = orderService;
        this.arg$2 = callback;
    }

    public static Action1 lambdaFactory$(OrderService orderService, OrderService.ActionProgress callback) {
        return new OrderService$$Lambda$101(orderService, callback);
    }

    @Override
    public void call(Object obj) {
        // The incoming object is cast to Transaction, so the source must emit Transaction values.
        OrderService._lambda$null$2(this.arg$1, this.arg$2, (Transaction) obj);
    }
}
