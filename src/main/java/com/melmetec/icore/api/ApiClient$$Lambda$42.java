/*
 * Action1 error callback that forwards each Throwable it receives, along with the captured
 * ApiClient, to ApiClient._lambda$null$11, and returns nothing.
 */
package com.melmetec.icore.api;

import rx.functions.Action1;

final class ApiClient$$Lambda$42 implements Action1 {
    private final ApiClient client;

    private ApiClient$$Lambda$42(ApiClient apiClient) {
        this.client = apiClient;
    }

    public static Action1 lambdaFactory$(ApiClient apiClient) {
        return new ApiClient$$Lambda$42(apiClient);
    }

    public void call(Object error) {
        ApiClient._lambda$null$11(this.client, (Throwable) error);
    }
}
