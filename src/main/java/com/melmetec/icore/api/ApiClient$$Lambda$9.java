/*
 * Func1 that forwards each Auth it receives, with the captured ApiClient, to
 * ApiClient._lambda$refreshToken$9 and returns that method's result; input that is not an Auth
 * fails the cast.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.Auth;

import rx.functions.Func1;

final class ApiClient$$Lambda$9 implements Func1 {
    private final ApiClient client;

    private ApiClient$$Lambda$9(ApiClient apiClient) {
        this.client = apiClient;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient) {
        return new ApiClient$$Lambda$9(apiClient);
    }

    public Object call(Object auth) {
        return ApiClient._lambda$refreshToken$9(this.client, (Auth) auth);
    }
}
