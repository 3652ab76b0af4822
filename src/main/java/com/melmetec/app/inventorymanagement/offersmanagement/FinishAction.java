package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action0;

final class FinishAction implements Action0 {
    private final ShopOfferEditorActivity arg$1;

    private FinishAction(ShopOfferEditorActivity activity) {
        // The action holds a strong reference to the activity for as long as it is kept.
        this.arg$1 = activity;
    }

    public static Action0 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new FinishAction(activity);
    }

    @Override
    public void call() {
        this.arg$1.finish();
    }
}
