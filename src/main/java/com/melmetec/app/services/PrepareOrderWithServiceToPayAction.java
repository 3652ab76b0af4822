/*
 * An Action1 that takes a Transaction and runs
 * OrderService._lambda$prepareOrderWithServiceToPay$86 with it. The service and Order are fixed at
 * creation.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Action1;

final class PrepareOrderWithServiceToPayAction implements Action1 {
    private final OrderService service;
    private final Order order;

    private PrepareOrderWithServiceToPayAction(OrderService service, Order order) {
        this.service = service;
        this.order = order;
    }

    public static Action1 lambdaFactory$(OrderService service, Order order) {
        return new PrepareOrderWithServiceToPayAction(service, order);
    }

    @Override
    public void call(Object value) {
        // The value must be a Transaction. The cast fails with ClassCastException for anything
        // else, and nothing is returned, so any effect happens inside the static method.
        OrderService._lambda$prepareOrderWithServiceToPay$86(this.service, this.order, (Transaction)value);
    }
}
