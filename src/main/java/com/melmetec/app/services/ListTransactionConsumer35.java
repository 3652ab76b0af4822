/*
 * Hands each received Transaction to OrderService._lambda$null$35, together with the OrderService
 * and List fixed at creation.
 */
package com.melmetec.app.services;

import com.melmetec.icore.repository.Transaction;

import java.util.List;

import rx.functions.Action1;

final class ListTransactionConsumer35 implements Action1 {
    private final OrderService orderService;
    private final List          list;

    private ListTransactionConsumer35(OrderService orderService, List list) {
        this.orderService = orderService;
        this.list = list;
    }

    public static Action1 lambdaFactory$(OrderService orderService, List list) {
        return new ListTransactionConsumer35(orderService, list);
    }

    /**
     * Both captured references are passed as stored, and the List is not copied, so the target
     * works on the caller's own List.
     */
    public void call(Object obj) {
        OrderService._lambda$null$35(this.orderService, this.list, (Transaction) obj);
    }
}
