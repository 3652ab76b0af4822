/*
 * Acts as an RxJava OnSubscribe: call receives a Subscriber and hands it to
 * OrderService._lambda$null$39, together with the OrderService and Order captured at creation.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.Observable;
import rx.Subscriber;

final class OrderSubscribe39 implements Observable.OnSubscribe {
    private final OrderService orderService;
    private final Order        order;

    private OrderSubscribe39(OrderService orderService, Order order) {
        this.orderService = orderService;
        this.order = order;
    }

    public static Observable.OnSubscribe lambdaFactory$(OrderService orderService, Order order) {
        return new OrderSubscribe39(orderService, order);
    }

    /**
     * Nothing runs when the object is built; the work starts only when a Subscriber is passed in
     * here.
     */
    public void call(Object obj) {
        OrderService._lambda$null$39(this.orderService, this.order, (Subscriber) obj);
    }
}
