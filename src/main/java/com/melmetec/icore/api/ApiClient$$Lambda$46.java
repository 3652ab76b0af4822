/*
 * Stateless Func2 that pairs a String with a HashMap into a Pair with the string first; the
 * factory always returns the same shared instance.
 */
package com.melmetec.icore.api;

import android.support.v4.util.Pair;

import java.util.HashMap;

import rx.functions.Func2;

final class ApiClient$$Lambda$46 implements Func2 {
    private static final ApiClient$$Lambda$46 instance = new ApiClient$$Lambda$46();

    private ApiClient$$Lambda$46() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object text, Object map) {
        return new Pair((String) text, (HashMap) map);
    }
}
