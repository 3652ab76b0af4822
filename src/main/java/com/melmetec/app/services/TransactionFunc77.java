/*
 * A Func1 that hands each Transaction to OrderService._lambda$null$77 and returns its result. The
 * other arguments are fixed at creation: a service, an int, two longs, an Order, a RealmList and a
 * Shift.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Transaction;

import io.realm.RealmList;

import rx.functions.Func1;

final class TransactionFunc77 implements Func1 {
    private final OrderService service;
    private final int number;
    private final long firstValue;
    private final Order order;
    /**
     * Only the RealmList reference is kept, so the static method sees any changes made to that
     * list between creation and call().
     */
    private final RealmList items;
    private final Shift shift;
    private final long secondValue;

    /**
     * The two long parameters are separated by other arguments but share a type. Their positions
     * must match the call below, or the wrong value reaches the static method without a compile
     * error.
     */
    private TransactionFunc77(OrderService service, int number, long firstValue, Order order, RealmList items, Shift shift, long secondValue) {
        this.service = service;
        this.number = number;
        this.firstValue = firstValue;
        this.order = order;
        this.items = items;
        this.shift = shift;
        this.secondValue = secondValue;
    }

    public static Func1 lambdaFactory$(OrderService service, int number, long firstValue, Order order, RealmList items, Shift shift, long secondValue) {
        return new TransactionFunc77(service, number, firstValue, order, items, shift, secondValue);
    }

    @Override
    public Object call(Object value) {
        return OrderService._lambda$null$77(this.service, this.number, this.firstValue, this.order, this.items, this.shift, this.secondValue, (Transaction)value);
    }
}
