/*
 * Func1 that passes each DemoModeInfo it receives, together with the captured ApiClient, to
 * ApiClient._lambda$getDemoModeInfo$6 and returns that method's result unchanged.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.DemoModeInfo;

import rx.functions.Func1;

final class ApiClient$$Lambda$5 implements Func1 {
    private final ApiClient client;

    private ApiClient$$Lambda$5(ApiClient apiClient) {
        this.client = apiClient;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient) {
        return new ApiClient$$Lambda$5(apiClient);
    }

    public Object call(Object info) {
        return ApiClient._lambda$getDemoModeInfo$6(this.client, (DemoModeInfo) info);
    }
}
