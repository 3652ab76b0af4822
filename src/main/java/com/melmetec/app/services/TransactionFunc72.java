/*
 * A Func1 that passes each Transaction, with a service, an int and a long captured at creation, to
 * OrderService._lambda$null$72 and returns what it yields.
 */
package com.melmetec.app.services;

import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class TransactionFunc72 implements Func1 {
    private final OrderService service;
    private final int number;
    private final long longValue;

    private TransactionFunc72(OrderService service, int number, long longValue) {
        this.service = service;
        this.number = number;
        this.longValue = longValue;
    }

    public static Func1 lambdaFactory$(OrderService service, int number, long longValue) {
        return new TransactionFunc72(service, number, longValue);
    }

    @Override
    public Object call(Object value) {
        // The int and the long are passed in that order. The static method receives them exactly
        // as they were when the object was built.
        return OrderService._lambda$null$72(this.service, this.number, this.longValue, (Transaction)value);
    }
}
