/*
 * Func1 that takes an Auth from a stream and hands it, with the captured ApiClient, to
 * ApiClient._lambda$login$5, returning whatever that method produces.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.Auth;

import rx.functions.Func1;

final class ApiClient$$Lambda$4 implements Func1 {
    private final ApiClient client;

    private ApiClient$$Lambda$4(ApiClient apiClient) {
        this.client = apiClient;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient) {
        return new ApiClient$$Lambda$4(apiClient);
    }

    public Object call(Object auth) {
        return ApiClient._lambda$login$5(this.client, (Auth) auth);
    }
}
