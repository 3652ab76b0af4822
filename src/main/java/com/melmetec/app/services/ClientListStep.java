/*
 * Wraps ShiftService._lambda$null$10 as a Func1 over a List, fixing the API client and an int
 * index at creation so every call passes the same pair before the emitted list.
 */
package com.melmetec.app.services;

import com.melmetec.icore.api.ApiClient;

import java.util.List;

import rx.functions.Func1;

 final class ClientListStep implements Func1 {
    private final ApiClient client;
    private final int index;

    private ClientListStep(ApiClient client, int index) {
        this.client = client;
        this.index = index;
    }

    public static Func1 create(ApiClient client, int index) {
        return new ClientListStep(client, index);
    }

    @Override public Object call(Object object) {
        return ShiftService._lambda$null$10(client, index, (List) object);
    }
}
