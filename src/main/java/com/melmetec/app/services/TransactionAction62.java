/*
 * An Action1 that runs OrderService._lambda$null$62 with a captured service and List for each
 * Transaction it receives.
 */
package com.melmetec.app.services;

import com.melmetec.icore.repository.Transaction;

import java.util.List;

import rx.functions.Action1;

final class TransactionAction62 implements Action1 {
    private final OrderService service;
    /**
     * Only the List reference is stored, so the static method sees the list's contents as they
     * stand when call() runs.
     */
    private final List items;

    private TransactionAction62(OrderService service, List items) {
        this.service = service;
        this.items = items;
    }

    public static Action1 lambdaFactory$(OrderService service, List items) {
        return new TransactionAction62(service, items);
    }

    @Override
    public void call(Object value) {
        // Nothing is returned, so any result of this step comes from side effects of the static
        // method.
        OrderService._lambda$null$62(this.service, this.items, (Transaction)value);
    }
}
