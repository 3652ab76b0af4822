/*
 * Stateless Func1 that maps an OrdersResult to its order list; the factory returns one shared
 * instance every time.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ApiClient$$Lambda$40 implements Func1 {
    private static final ApiClient$$Lambda$40 instance = new ApiClient$$Lambda$40();

    private ApiClient$$Lambda$40() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object result) {
        return ((OrdersResult) result).getOrders();
    }
}
