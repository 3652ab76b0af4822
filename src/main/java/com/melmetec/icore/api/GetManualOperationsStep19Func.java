/*
 * Rx mapping step that takes an Integer from upstream, named previousOperationId, and calls
 * ApiClient.getManualOperationsStep19 with it. The client and shop id fixed at creation are passed
 * along.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class GetManualOperationsStep19Func implements Func1 {
    private final ApiClient client;
    private final Long shopId;

    private GetManualOperationsStep19Func(ApiClient client, Long shopId) {
        this.client = client;
        this.shopId = shopId;
    }

    public static Func1 create(ApiClient client, Long shopId) {
        return new GetManualOperationsStep19Func(client, shopId);
    }

    @Override
    public Object call(Object previousOperationId) {
        return ApiClient.getManualOperationsStep19(client, shopId, (Integer) previousOperationId);
    }
}
