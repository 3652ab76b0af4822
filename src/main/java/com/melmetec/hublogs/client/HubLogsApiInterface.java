/*
 * Three Retrofit GET endpoints: prepare and check yield parsed responses, while get yields the raw
 * HTTP response that carries the log.
 */
package com.melmetec.hublogs.client;

import retrofit.client.Response;
import retrofit.http.GET;

import rx.Observable;

/**
 * Hub Logs API Interface
 */
public interface HubLogsApiInterface {

    @GET("/hub/logs/prepare")
    Observable<HubLogsApiResponse> prepare();

    @GET("/hub/logs/check")
    Observable<HubLogsApiResponse> check();

    @GET("/hub/logs/get")
    Observable<Response> get();
}
