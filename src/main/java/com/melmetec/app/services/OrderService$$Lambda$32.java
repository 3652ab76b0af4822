/*
 * A Callable holding an OrderService, an Order, a RealmList and a Shift; call() passes them in
 * that order to OrderService._lambda$refundOrder$78 and returns its result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.shifts.Shift;

import io.realm.RealmList;

import java.util.concurrent.Callable;

final class OrderService$$Lambda$32 implements Callable {
    private final OrderService arg$1;
    private final Order arg$2;
    /**
     * Only the reference to the RealmList is held and it is read when call() runs, so changes made
     * to that list before then are what the target sees.
     */
    private final RealmList arg$3;
    private final Shift arg$4;

    private OrderService$$Lambda$32(OrderService orderService, Order order, RealmList realmList, Shift shift) {
        this.arg$1 = orderService;
        this.arg$2 = order;
        this.arg$3 = realmList;
        this.arg$4 = shift;
    }

    public static Callable lambdaFactory$(OrderService orderService, Order order, RealmList realmList, Shift shift) {
        return new OrderService$$Lambda$32(orderService, order, realmList, shift);
    }

    @Override
    public Object call() throws Exception {
        return OrderService._lambda$refundOrder$78(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
