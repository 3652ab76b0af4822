/*
 * Shared stateless Rx mapping step that passes an OperationsResult to
 * ApiClient.getManualOperationsStep18 and emits its result; it needs no client.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class GetManualOperationsStep18Func implements Func1 {
    private static final GetManualOperationsStep18Func instance = new GetManualOperationsStep18Func();

    private GetManualOperationsStep18Func() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object r) {
        return ApiClient.getManualOperationsStep18((OperationsResult) r);
    }
}
