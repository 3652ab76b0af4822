/*
 * Turns a captured Order, int and long into an RxJava Func1 over Transaction values. Each
 * Transaction it receives is passed, after those three values, to OrderService._lambda$null$8.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final /* synthetic */ class OrderService$$Lambda$97 implements Func1 {
    private final Order arg$1;
    private final int arg$2;
    private final long arg$3;

    public static Func1 lambdaFactory$(Order order, int i, long j) {
        return new OrderService$$Lambda$97(order, i, j);
    }

    private OrderService$$Lambda$97(Order order, int i, long j) {
        this.arg$1 = order;
        this.arg$2 = i;
        this.arg$3 = j;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // Casting to Transaction fails with ClassCastException for any other element type.
        return OrderService._lambda$null$8(this.arg$1, this.arg$2, this.arg$3, (Transaction) obj);
    }
}
