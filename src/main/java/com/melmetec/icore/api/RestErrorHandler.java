/*
 * Retrofit error hook, shared as one instance, that hands each RetrofitError to
 * ApiClient.initRestClientStep14. Its return value becomes the Throwable Retrofit raises.
 */
package com.melmetec.icore.api;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

final class RestErrorHandler implements ErrorHandler {
    private static final RestErrorHandler instance = new RestErrorHandler();

    private RestErrorHandler() {}

    public static ErrorHandler create() {
        return instance;
    }

    @Override
    public Throwable handleError(RetrofitError e) {
        return ApiClient.initRestClientStep14(e);
    }
}
