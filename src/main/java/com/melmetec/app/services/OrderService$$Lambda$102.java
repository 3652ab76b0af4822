/*
 * An rx Func1 that captures an OrderService, an int, a long, a Shift and a second long, and maps
 * each Transaction it receives through OrderService._lambda$null$0, returning whatever that method
 * produces.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class OrderService$$Lambda$102 implements Func1 {
    private final OrderService arg$1;
    private final int arg$2;
    private final long arg$3;
    private final Shift arg$4;
    private final long arg$5;

    private OrderService$$Lambda$102(OrderService orderService, int i, long j, Shift shift, long j2) {
        this.arg$1 = orderService;
        this.arg$2 = i;
        this.arg$3 = j;
        this.arg$4 = shift;
        this.arg$5 = j2;
    }

    public static Func1 lambdaFactory$(OrderService orderService, int i, long j, Shift shift, long j2) {
        return new OrderService$$Lambda$102(orderService, i, j, shift, j2);
    }

    @Override
    public Object call(Object obj) {
        // Arguments go in capture order, with the Shift between the two longs and the Transaction
        // last; swapping the two longs would still compile, so their order must be kept.
        return OrderService._lambda$null$0(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Transaction) obj);
    }
}
