/*
 * Reacts to each Transaction from an RxJava stream by calling OrderService._lambda$null$38 with
 * ten values captured at creation, with the Transaction last. The captured values are an
 * OrderService, an Order, a boolean, a Subscriber, a String, an int, three longs and a Shift.
 * Because one of them is a Subscriber, the static method gets that same Subscriber with every
 * Transaction.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Transaction;

import rx.Subscriber;
import rx.functions.Action1;

final class SubscriberTransactionConsumer38 implements Action1 {
    private final OrderService orderService;
    private final Order        order;
    private final boolean      flag;
    /**
     * Shared by reference with whoever created this consumer, and the same Subscriber object is
     * handed to every call.
     */
    private final Subscriber   subscriber;
    private final String       text;
    private final long         firstLong;
    private final int          intArg;
    private final long         secondLong;
    private final Shift        shift;
    /**
     * The three longs travel in the order firstLong, secondLong, thirdLong, mixed in with the int
     * and the Shift, and since all are plain long the types give no protection against reordering
     * them.
     */
    private final long         thirdLong;

    private SubscriberTransactionConsumer38(OrderService orderService, Order order, boolean flag, Subscriber subscriber, String text, long firstLong, int intArg, long secondLong, Shift shift, long thirdLong) {
        this.orderService = orderService;
        this.order = order;
        this.flag = flag;
        this.subscriber = subscriber;
        this.text = text;
        this.firstLong = firstLong;
        this.intArg = intArg;
        this.secondLong = secondLong;
        this.shift = shift;
        this.thirdLong = thirdLong;
    }

    public static Action1 lambdaFactory$(OrderService orderService, Order order, boolean flag, Subscriber subscriber, String text, long firstLong, int intArg, long secondLong, Shift shift, long thirdLong) {
        return new SubscriberTransactionConsumer38(orderService, order, flag, subscriber, text, firstLong, intArg, secondLong, shift, thirdLong);
    }

    public void call(Object obj) {
        // Returns nothing, so any effect comes from the static method, and its exceptions
        // propagate out of this Action1.
        OrderService._lambda$null$38(this.orderService, this.order, this.flag, this.subscriber, this.text, this.firstLong, this.intArg, this.secondLong, this.shift, this.thirdLong, (Transaction) obj);
    }
}
