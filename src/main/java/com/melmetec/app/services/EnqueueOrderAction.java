/*
 * An Action1 with no state that passes each emitted Order to SynchronizationService.enqueueOrder.
 * It returns nothing, so it serves as a side-effect step in a chain.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Action1;

final class EnqueueOrderAction implements Action1 {
    /**
     * One shared instance is enough because the class has no fields.
     */
    private static final EnqueueOrderAction instance = new EnqueueOrderAction();

    private EnqueueOrderAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object value) {
        SynchronizationService.enqueueOrder((Order)value);
    }
}
