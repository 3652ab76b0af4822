/*
 * Retrofit request hook that runs before each request is sent. It passes the request's
 * RequestFacade, with the client given at creation, to ApiClient.initRestClientStep15.
 */
package com.melmetec.icore.api;

import retrofit.RequestInterceptor;

final class RestRequestInterceptor implements RequestInterceptor {
    private final ApiClient client;

    private RestRequestInterceptor(ApiClient client) {
        this.client = client;
    }

    public static RequestInterceptor create(ApiClient client) {
        return new RestRequestInterceptor(client);
    }

    @Override
    public void intercept(RequestFacade f) {
        ApiClient.initRestClientStep15(client, f);
    }
}
