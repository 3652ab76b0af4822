/*
 * RxJava Func1 that carries an ApiClient, two Long values and a Date, and passes them with each
 * incoming value to ApiClient._lambda$null$16, returning its result.
 */
package com.melmetec.icore.api;

import java.util.Date;

import rx.functions.Func1;

final class ApiClient$$Lambda$39 implements Func1 {
    private final ApiClient client;
    private final Long first;
    private final Long second;
    private final Date date;

    private ApiClient$$Lambda$39(ApiClient apiClient, Long first, Long second, Date date) {
        this.client = apiClient;
        this.first = first;
        this.second = second;
        this.date = date;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient, Long first, Long second, Date date) {
        return new ApiClient$$Lambda$39(apiClient, first, second, date);
    }

    /**
     * The value must be an Integer; anything else throws ClassCastException at the cast.
     */
    public Object call(Object value) {
        return ApiClient._lambda$null$16(this.client, this.first, this.second, this.date, (Integer) value);
    }
}
