/*
 * A Func1 with no state that returns OrderService._lambda$null$75 applied to each Transaction it
 * receives.
 */
package com.melmetec.app.services;

import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class TransactionFunc75 implements Func1 {
    /**
     * The class has no captured values, so lambdaFactory$ shares this one instance.
     */
    private static final TransactionFunc75 instance = new TransactionFunc75();

    private TransactionFunc75() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return OrderService._lambda$null$75((Transaction)value);
    }
}
