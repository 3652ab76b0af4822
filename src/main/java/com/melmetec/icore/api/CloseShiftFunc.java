/*
 * Rx mapping step that takes a request map from upstream and emits the API's close-shift call
 * result; input that is not a HashMap fails the cast with ClassCastException.
 */
package com.melmetec.icore.api;

import java.util.HashMap;

import rx.functions.Func1;

final class CloseShiftFunc implements Func1 {
    private final ApiInterface apiInterface;

    private CloseShiftFunc(ApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public static Func1 create(ApiInterface apiInterface) {
        return new CloseShiftFunc(apiInterface);
    }

    @Override
    public Object call(Object m) {
        return apiInterface.closeShift((HashMap) m);
    }
}
