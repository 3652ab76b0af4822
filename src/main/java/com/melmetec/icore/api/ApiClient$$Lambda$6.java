/*
 * Callable that stores an ApiClient, two long values, a list and a string, and on call() passes
 * all of them to ApiClient._lambda$createOffersAcceptance$7, returning its result.
 */
package com.melmetec.icore.api;

import java.util.List;
import java.util.concurrent.Callable;

final class ApiClient$$Lambda$6 implements Callable {
    private final ApiClient client;
    private final long first;
    private final long second;
    private final List list;
    private final String text;

    private ApiClient$$Lambda$6(ApiClient apiClient, long first, long second, List list, String text) {
        this.client = apiClient;
        this.first = first;
        this.second = second;
        this.list = list;
        this.text = text;
    }

    public static Callable lambdaFactory$(ApiClient apiClient, long first, long second, List list, String text) {
        return new ApiClient$$Lambda$6(apiClient, first, second, list, text);
    }

    /**
     * The work is deferred until call() runs, and any exception from the target method propagates
     * to the caller.
     */
    public Object call() throws Exception {
        return ApiClient._lambda$createOffersAcceptance$7(this.client, this.first, this.second, this.list, this.text);
    }
}
