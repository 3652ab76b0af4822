package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action1;

final class ThirdSpinnerSelectedAction implements Action1 {
    private final ShopOfferEditorActivity arg$1;

    private ThirdSpinnerSelectedAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action1 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new ThirdSpinnerSelectedAction(activity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not an Integer throws ClassCastException here, and null is passed on
        // unchanged.
        ShopOfferEditorActivity._lambda$initSpinners$7(this.arg$1, (Integer) obj);
    }
}
