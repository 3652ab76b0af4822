/*
 * A Func1 that calls OrderService._lambda$null$79 for each Transaction and returns its result. The
 * call uses an Order.Kind, an Order and a Shift captured with the service at creation.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class TransactionFunc79 implements Func1 {
    private final OrderService service;
    /**
     * The kind is stored apart from the order. The static method receives both and can treat the
     * order according to this kind.
     */
    private final Order.Kind kind;
    private final Order order;
    private final Shift shift;

    private TransactionFunc79(OrderService service, Order.Kind kind, Order order, Shift shift) {
        this.service = service;
        this.kind = kind;
        this.order = order;
        this.shift = shift;
    }

    public static Func1 lambdaFactory$(OrderService service, Order.Kind kind, Order order, Shift shift) {
        return new TransactionFunc79(service, kind, order, shift);
    }

    @Override
    public Object call(Object value) {
        // A non-Transaction input fails at this cast before any captured value is used.
        return OrderService._lambda$null$79(this.service, this.kind, this.order, this.shift, (Transaction)value);
    }
}
