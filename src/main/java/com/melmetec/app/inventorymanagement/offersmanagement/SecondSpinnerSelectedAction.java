package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action1;

final class SecondSpinnerSelectedAction implements Action1 {
    private final ShopOfferEditorActivity arg$1;

    private SecondSpinnerSelectedAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action1 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new SecondSpinnerSelectedAction(activity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not an Integer throws ClassCastException, and null is passed on as a
        // null Integer.
        ShopOfferEditorActivity._lambda$initSpinners$6(this.arg$1, (Integer) obj);
    }
}
