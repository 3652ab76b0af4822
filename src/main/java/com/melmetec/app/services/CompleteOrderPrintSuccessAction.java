/*
 * An Action1 with no state that hands each Boolean it receives to
 * OrderService._lambda$completeOrderCheckPrintError$94. This suits a success callback.
 */
package com.melmetec.app.services;

import rx.functions.Action1;

final class CompleteOrderPrintSuccessAction implements Action1 {
    private static final CompleteOrderPrintSuccessAction instance = new CompleteOrderPrintSuccessAction();

    private CompleteOrderPrintSuccessAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object value) {
        // The Boolean cast rejects any other value with ClassCastException, and null passes
        // through to the service method.
        OrderService._lambda$completeOrderCheckPrintError$94((Boolean)value);
    }
}
