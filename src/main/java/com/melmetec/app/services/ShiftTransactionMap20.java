/*
 * Maps each Transaction in an RxJava stream through OrderService._lambda$null$20, along with an
 * int, two longs and a Shift captured at creation. The arguments go in the order OrderService,
 * int, firstLong, Shift, secondLong, then the Transaction, which matches the factory's parameters.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class ShiftTransactionMap20 implements Func1 {
    private final OrderService orderService;
    private final int          intArg;
    private final long         firstLong;
    private final Shift        shift;
    /**
     * Passed after the Shift; both longs share one type, so swapping them would compile and still
     * hand the wrong value to each parameter.
     */
    private final long         secondLong;

    private ShiftTransactionMap20(OrderService orderService, int intArg, long firstLong, Shift shift, long secondLong) {
        this.orderService = orderService;
        this.intArg = intArg;
        this.firstLong = firstLong;
        this.shift = shift;
        this.secondLong = secondLong;
    }

    public static Func1 lambdaFactory$(OrderService orderService, int intArg, long firstLong, Shift shift, long secondLong) {
        return new ShiftTransactionMap20(orderService, intArg, firstLong, shift, secondLong);
    }

    public Object call(Object obj) {
        return OrderService._lambda$null$20(this.orderService, this.intArg, this.firstLong, this.shift, this.secondLong, (Transaction) obj);
    }
}
