/*
 * Rx mapping step that takes a FindOffersParams from upstream and emits the API's find-offers call
 * result, using the interface given at creation.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class FindOffersFunc implements Func1 {
    private final ApiInterface apiInterface;

    private FindOffersFunc(ApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public static Func1 create(ApiInterface apiInterface) {
        return new FindOffersFunc(apiInterface);
    }

    @Override
    public Object call(Object p) {
        return apiInterface.findOffers((ApiInterface.FindOffersParams) p);
    }
}
