/*
 * A Func1 that gives each Transaction, together with a service, an Order, an int and a long fixed
 * at creation, to OrderService._lambda$null$67 and returns the result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class TransactionFunc67 implements Func1 {
    private final OrderService service;
    private final Order order;
    private final int number;
    private final long longValue;

    private TransactionFunc67(OrderService service, Order order, int number, long longValue) {
        this.service = service;
        this.order = order;
        this.number = number;
        this.longValue = longValue;
    }

    public static Func1 lambdaFactory$(OrderService service, Order order, int number, long longValue) {
        return new TransactionFunc67(service, order, number, longValue);
    }

    @Override
    public Object call(Object value) {
        // The cast to Transaction throws ClassCastException for any other input before the static
        // method is reached.
        return OrderService._lambda$null$67(this.service, this.order, this.number, this.longValue, (Transaction)value);
    }
}
