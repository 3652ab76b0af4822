/*
 * Rx mapping step that takes an Android support Pair from upstream and emits the result of
 * ApiClient.loadLocalizationStep3. The pair is passed with the client and code fixed at creation.
 */
package com.melmetec.icore.api;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class LoadLocalizationStep3Func implements Func1 {
    private final ApiClient client;
    private final String code;

    private LoadLocalizationStep3Func(ApiClient client, String code) {
        this.client = client;
        this.code = code;
    }

    public static Func1 create(ApiClient client, String code) {
        return new LoadLocalizationStep3Func(client, code);
    }

    @Override
    public Object call(Object p) {
        return ApiClient.loadLocalizationStep3(client, code, (Pair) p);
    }
}
