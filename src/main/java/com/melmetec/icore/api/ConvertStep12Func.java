/*
 * Rx mapping step that passes each upstream BaseResponse to ApiClient.convertStep12 and emits
 * whatever that returns. The client and an Observable fixed at creation are passed along with it.
 */
package com.melmetec.icore.api;

import rx.Observable;
import rx.functions.Func1;

final class ConvertStep12Func implements Func1 {
    private final ApiClient client;
    private final Observable observable;

    private ConvertStep12Func(ApiClient client, Observable observable) {
        this.client = client;
        this.observable = observable;
    }

    public static Func1 create(ApiClient client, Observable observable) {
        return new ConvertStep12Func(client, observable);
    }

    @Override
    public Object call(Object r) {
        return ApiClient.convertStep12(client, observable, (BaseResponse) r);
    }
}
