/*
 * An Action1 with no state that passes each emitted Order to SynchronizationService.enqueueOrder.
 * It behaves the same as EnqueueOrderAction.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Action1;

final class EnqueueOrderSyncAction implements Action1 {
    /**
     * The class has no fields, so lambdaFactory$ always returns this same instance.
     */
    private static final EnqueueOrderSyncAction instance = new EnqueueOrderSyncAction();

    private EnqueueOrderSyncAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object value) {
        SynchronizationService.enqueueOrder((Order)value);
    }
}
