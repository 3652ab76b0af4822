/*
 * Holds an Operation and a string so that OrderService._lambda$updatePaymentInId$88 runs with them
 * only when call() is invoked.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Operation;

import java.util.concurrent.Callable;

final class UpdatePaymentInIdCallable implements Callable {
    /**
     * Both references are stored as given. Null checks, if any, belong to the static method.
     */
    private final Operation operation;
    private final String text;

    private UpdatePaymentInIdCallable(Operation operation, String text) {
        this.operation = operation;
        this.text = text;
    }

    public static Callable lambdaFactory$(Operation operation, String text) {
        return new UpdatePaymentInIdCallable(operation, text);
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the static method leave call() unchanged, as the throws Exception clause
        // allows.
        return OrderService._lambda$updatePaymentInId$88(this.operation, this.text);
    }
}
