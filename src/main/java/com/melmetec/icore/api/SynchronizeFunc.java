/*
 * Rx mapping step that takes a request map from upstream and emits the API's synchronize call
 * result; input that is not a HashMap fails the cast.
 */
package com.melmetec.icore.api;

import java.util.HashMap;

import rx.functions.Func1;

final class SynchronizeFunc implements Func1 {
    private final ApiInterface apiInterface;

    private SynchronizeFunc(ApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public static Func1 create(ApiInterface apiInterface) {
        return new SynchronizeFunc(apiInterface);
    }

    @Override
    public Object call(Object m) {
        return apiInterface.synchronize((HashMap) m);
    }
}
