/*
 * A Func1 that runs OrderService._lambda$null$65 for each Transaction it receives and returns that
 * method's result. The other arguments are fixed when lambdaFactory$ builds the object: a service,
 * an int, two longs, a Shift and a Product.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class TransactionFunc65 implements Func1 {
    private final OrderService service;
    private final int number;
    /**
     * firstValue and secondValue are separate long fields passed in this exact order. Exchanging
     * them would still compile but would hand the static method different values.
     */
    private final long firstValue;
    private final Shift shift;
    private final long secondValue;
    private final Product product;

    private TransactionFunc65(OrderService service, int number, long firstValue, Shift shift, long secondValue, Product product) {
        this.service = service;
        this.number = number;
        this.firstValue = firstValue;
        this.shift = shift;
        this.secondValue = secondValue;
        this.product = product;
    }

    public static Func1 lambdaFactory$(OrderService service, int number, long firstValue, Shift shift, long secondValue, Product product) {
        return new TransactionFunc65(service, number, firstValue, shift, secondValue, product);
    }

    @Override
    public Object call(Object value) {
        // The Transaction is the only value supplied at call time. Every other argument is
        // captured once, so reusing this object repeats the same values.
        return OrderService._lambda$null$65(this.service, this.number, this.firstValue, this.shift, this.secondValue, this.product, (Transaction)value);
    }
}
