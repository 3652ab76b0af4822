/*
 * Shared stateless Rx mapping step that casts each upstream item to a ServiceIn and emits what
 * ApiClient.getAvailableInServiceStep21 returns for it.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.services.in.ServiceIn;

import rx.functions.Func1;

final class GetAvailableInServiceStep21Func implements Func1 {
    private static final GetAvailableInServiceStep21Func instance = new GetAvailableInServiceStep21Func();

    private GetAvailableInServiceStep21Func() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object l) {
        return ApiClient.getAvailableInServiceStep21((ServiceIn) l);
    }
}
