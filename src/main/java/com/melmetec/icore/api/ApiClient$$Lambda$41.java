/*
 * Func1 that binds an ApiClient and an Observable, then for each Auth it receives calls
 * ApiClient._lambda$null$10 with all three and returns its result.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.Auth;

import rx.Observable;
import rx.functions.Func1;

final class ApiClient$$Lambda$41 implements Func1 {
    private final ApiClient client;
    private final Observable observable;

    private ApiClient$$Lambda$41(ApiClient apiClient, Observable observable) {
        this.client = apiClient;
        this.observable = observable;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient, Observable observable) {
        return new ApiClient$$Lambda$41(apiClient, observable);
    }

    /**
     * Input that is not an Auth fails the cast with ClassCastException.
     */
    public Object call(Object auth) {
        return ApiClient._lambda$null$10(this.client, this.observable, (Auth) auth);
    }
}
