/*
 * Shared stateless Rx mapping step that unwraps a ServiceInListResult and emits its services;
 * input of another type fails the cast.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ExtractServicesFunc implements Func1 {
    private static final ExtractServicesFunc instance = new ExtractServicesFunc();

    private ExtractServicesFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object r) {
        return ((ServiceInListResult) r).getServices();
    }
}
