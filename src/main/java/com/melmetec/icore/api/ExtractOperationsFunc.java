/*
 * Shared stateless Rx mapping step that unwraps an OperationsResult and emits its operations;
 * other input types fail the cast.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ExtractOperationsFunc implements Func1 {
    private static final ExtractOperationsFunc instance = new ExtractOperationsFunc();

    private ExtractOperationsFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object r) {
        return ((OperationsResult) r).getOperations();
    }
}
