/*
 * An rx Observable.OnSubscribe that keeps an OrderService and an Order, and on each subscription
 * runs OrderService._lambda$prepareOrderToPay$82 with them and the Subscriber.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.Observable;
import rx.Subscriber;

final class OrderService$$Lambda$34 implements Observable.OnSubscribe {
    private final OrderService arg$1;
    private final Order arg$2;

    private OrderService$$Lambda$34(OrderService orderService, Order order) {
        this.arg$1 = orderService;
        this.arg$2 = order;
    }

    public static Observable.OnSubscribe lambdaFactory$(OrderService orderService, Order order) {
        return new OrderService$$Lambda$34(orderService, order);
    }

    @Override
    public void call(Object obj) {
        // The Subscriber is passed straight through, so what it receives and when it completes
        // depends on the target method.
        OrderService._lambda$prepareOrderToPay$82(this.arg$1, this.arg$2, (Subscriber) obj);
    }
}
