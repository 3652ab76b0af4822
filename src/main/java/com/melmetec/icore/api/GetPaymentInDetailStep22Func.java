/*
 * Rx mapping step that hands an upstream List, with the client given at creation, to
 * ApiClient.getPaymentInDetailStep22 and emits its result.
 */
package com.melmetec.icore.api;

import java.util.List;

import rx.functions.Func1;

final class GetPaymentInDetailStep22Func implements Func1 {
    private final ApiClient client;

    private GetPaymentInDetailStep22Func(ApiClient client) {
        this.client = client;
    }

    public static Func1 create(ApiClient client) {
        return new GetPaymentInDetailStep22Func(client);
    }

    @Override
    public Object call(Object l) {
        return ApiClient.getPaymentInDetailStep22(client, (List) l);
    }
}
