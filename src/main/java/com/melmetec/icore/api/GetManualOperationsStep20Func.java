/*
 * Rx mapping step that takes a List from upstream and emits the result of
 * ApiClient.getManualOperationsStep20. The list is passed together with the client and shop id
 * fixed at creation.
 */
package com.melmetec.icore.api;

import java.util.List;

import rx.functions.Func1;

final class GetManualOperationsStep20Func implements Func1 {
    private final ApiClient client;
    private final Long shopId;

    private GetManualOperationsStep20Func(ApiClient client, Long shopId) {
        this.client = client;
        this.shopId = shopId;
    }

    public static Func1 create(ApiClient client, Long shopId) {
        return new GetManualOperationsStep20Func(client, shopId);
    }

    @Override
    public Object call(Object l) {
        return ApiClient.getManualOperationsStep20(client, shopId, (List) l);
    }
}
