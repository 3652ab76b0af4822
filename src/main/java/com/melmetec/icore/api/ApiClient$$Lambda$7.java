/*
 * Func1 that takes a HashMap of parameters and sends it through the captured ApiInterface's
 * createOffersAcceptance, returning that call's result to the stream.
 */
package com.melmetec.icore.api;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

final class ApiClient$$Lambda$7 implements Func1 {
    private final ApiInterface api;

    private ApiClient$$Lambda$7(ApiInterface apiInterface) {
        this.api = apiInterface;
    }

    public static Func1 lambdaFactory$(ApiInterface apiInterface) {
        return new ApiClient$$Lambda$7(apiInterface);
    }

    public Object call(Object params) {
        return this.api.createOffersAcceptance((Map) ((HashMap) params));
    }
}
