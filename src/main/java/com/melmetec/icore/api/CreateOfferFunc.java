/*
 * Rx mapping step that takes a request map from upstream and emits the API's create-offer call
 * result; input that is not a HashMap fails the cast.
 */
package com.melmetec.icore.api;

import java.util.HashMap;

import rx.functions.Func1;

final class CreateOfferFunc implements Func1 {
    private final ApiInterface apiInterface;

    private CreateOfferFunc(ApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public static Func1 create(ApiInterface apiInterface) {
        return new CreateOfferFunc(apiInterface);
    }

    @Override
    public Object call(Object m) {
        return apiInterface.createOffer((HashMap) m);
    }
}
