/*
 * Stateless, shared Func1 that casts each emitted value to Long and returns what
 * Shtrih._lambda$withdrawal$29 yields for it.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class WithdrawalLongFunc implements Func1 {

    private static final WithdrawalLongFunc instance = new WithdrawalLongFunc();

    private WithdrawalLongFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object result) {
        // A null element passes the cast as a null Long, while a non-Long element throws
        // ClassCastException.
        return Shtrih._lambda$withdrawal$29((Long) result);
    }
}
