/*
 * Passes each Transaction, together with an int, two longs, an Order, a ServiceIn and a Shift
 * fixed at creation, to OrderService._lambda$null$83, and returns that method's result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

/**
 * Func1 run with a Transaction. It carries an int, two longs, an Order, a ServiceIn and a Shift
 * fixed at creation.
 */
final class TransactionFunc83 implements Func1 {
    private final int number;
    /**
     * firstValue and secondValue keep their positions through the constructor, lambdaFactory$ and
     * call(). Because both are long, a swap in any of the three compiles but changes the outcome.
     */
    private final long firstValue;
    private final Order order;
    private final long secondValue;
    private final ServiceIn serviceIn;
    private final Shift shift;

    private TransactionFunc83(int number, long firstValue, Order order, long secondValue, ServiceIn serviceIn, Shift shift) {
        this.number = number;
        this.firstValue = firstValue;
        this.order = order;
        this.secondValue = secondValue;
        this.serviceIn = serviceIn;
        this.shift = shift;
    }

    public static Func1 lambdaFactory$(int number, long firstValue, Order order, long secondValue, ServiceIn serviceIn, Shift shift) {
        return new TransactionFunc83(number, firstValue, order, secondValue, serviceIn, shift);
    }

    @Override
    public Object call(Object value) {
        // No OrderService instance is passed, unlike the similar transaction functions here, so
        // the static method works only from these captured values and the Transaction.
        return OrderService._lambda$null$83(this.number, this.firstValue, this.order, this.secondValue, this.serviceIn, this.shift, (Transaction)value);
    }
}
