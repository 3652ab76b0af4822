/*
 * An Action1 that receives a Transaction and passes it, with values fixed at creation, to
 * OrderService._lambda$null$81. Those values are a service, an Order, a flag, a Subscriber, a
 * string, two longs and an int. call() returns nothing, so any outcome reaches the caller only
 * through that method's effects, such as signals to the captured Subscriber.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.repository.Transaction;

import rx.Subscriber;
import rx.functions.Action1;

final class TransactionAction81 implements Action1 {
    private final OrderService service;
    private final Order order;
    private final boolean flag;
    /**
     * The Subscriber is held by reference, so the static method can reach the same subscriber the
     * caller supplied.
     */
    private final Subscriber subscriber;
    private final String text;
    private final long firstValue;
    private final int number;
    private final long secondValue;

    /**
     * firstValue and secondValue are both long, so swapping them compiles cleanly. The argument
     * order must match the call below.
     */
    private TransactionAction81(OrderService service, Order order, boolean flag, Subscriber subscriber, String text, long firstValue, int number, long secondValue) {
        this.service = service;
        this.order = order;
        this.flag = flag;
        this.subscriber = subscriber;
        this.text = text;
        this.firstValue = firstValue;
        this.number = number;
        this.secondValue = secondValue;
    }

    public static Action1 lambdaFactory$(OrderService service, Order order, boolean flag, Subscriber subscriber, String text, long firstValue, int number, long secondValue) {
        return new TransactionAction81(service, order, flag, subscriber, text, firstValue, number, secondValue);
    }

    @Override
    public void call(Object value) {
        OrderService._lambda$null$81(this.service, this.order, this.flag, this.subscriber, this.text, this.firstValue, this.number, this.secondValue, (Transaction)value);
    }
}
