/*
 * Func1 that holds a string array and, for each HashMap it receives, returns the result of
 * ApiClient._lambda$null$1 applied to that array and map.
 */
package com.melmetec.icore.api;

import java.util.HashMap;

import rx.functions.Func1;

final class ApiClient$$Lambda$44 implements Func1 {
    private final String[] values;

    private ApiClient$$Lambda$44(String[] values) {
        this.values = values;
    }

    public static Func1 lambdaFactory$(String[] values) {
        return new ApiClient$$Lambda$44(values);
    }

    public Object call(Object map) {
        return ApiClient._lambda$null$1(this.values, (HashMap) map);
    }
}
