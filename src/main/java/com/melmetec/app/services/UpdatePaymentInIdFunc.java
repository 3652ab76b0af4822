/*
 * A Func1 that runs OrderService._lambda$null$87 with an Operation and a string fixed at creation,
 * plus each Transaction it receives, and returns the result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class UpdatePaymentInIdFunc implements Func1 {
    /**
     * These are the same two values that UpdatePaymentInIdCallable captures. Here they are
     * combined with a Transaction supplied at call time.
     */
    private final Operation operation;
    private final String text;

    private UpdatePaymentInIdFunc(Operation operation, String text) {
        this.operation = operation;
        this.text = text;
    }

    public static Func1 lambdaFactory$(Operation operation, String text) {
        return new UpdatePaymentInIdFunc(operation, text);
    }

    @Override
    public Object call(Object value) {
        // The input must be a Transaction, or the cast throws ClassCastException before the static
        // method runs.
        return OrderService._lambda$null$87(this.operation, this.text, (Transaction)value);
    }
}
