/*
 * Rx mapping step that takes a request map from upstream and emits the API's open-shift call
 * result; input that is not a HashMap fails the cast.
 */
package com.melmetec.icore.api;

import java.util.HashMap;

import rx.functions.Func1;

final class OpenShiftFunc implements Func1 {
    private final ApiInterface apiInterface;

    private OpenShiftFunc(ApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public static Func1 create(ApiInterface apiInterface) {
        return new OpenShiftFunc(apiInterface);
    }

    @Override
    public Object call(Object m) {
        return apiInterface.openShift((HashMap) m);
    }
}
