/*
 * Shared stateless Rx mapping step that unwraps a PaymentInListsResult and emits its payment-in
 * list; any other input fails the cast.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ExtractPaymentInListFunc implements Func1 {
    private static final ExtractPaymentInListFunc instance = new ExtractPaymentInListFunc();

    private ExtractPaymentInListFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object r) {
        return ((PaymentInListsResult) r).getPaymentInList();
    }
}
