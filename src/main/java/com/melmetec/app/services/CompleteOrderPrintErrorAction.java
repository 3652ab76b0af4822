/*
 * An Action1 with no state that hands each Throwable it receives to
 * OrderService._lambda$completeOrderCheckPrintError$95. This suits an error callback.
 */
package com.melmetec.app.services;

import rx.functions.Action1;

final class CompleteOrderPrintErrorAction implements Action1 {
    private static final CompleteOrderPrintErrorAction instance = new CompleteOrderPrintErrorAction();

    private CompleteOrderPrintErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object value) {
        // The Throwable cast rejects any other value with ClassCastException before the service
        // method runs.
        OrderService._lambda$completeOrderCheckPrintError$95((Throwable)value);
    }
}
