/*
 * A Func1 that calls prepareOrderWithServiceToPay on a captured OrderService for each emitted
 * Order.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Func1;

final class PrepareOrderWithServiceToPayFunc implements Func1 {
    private final OrderService service;

    private PrepareOrderWithServiceToPayFunc(OrderService service) {
        this.service = service;
    }

    public static Func1 lambdaFactory$(OrderService service) {
        return new PrepareOrderWithServiceToPayFunc(service);
    }

    @Override
    public Object call(Object value) {
        // Unlike most functions here, this one calls an instance method on the held service rather
        // than a static OrderService method.
        return this.service.prepareOrderWithServiceToPay((Order)value);
    }
}
