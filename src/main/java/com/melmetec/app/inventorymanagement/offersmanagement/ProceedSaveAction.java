package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action0;

final class ProceedSaveAction implements Action0 {
    private final ShopOfferEditorActivity arg$1;

    private ProceedSaveAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action0 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new ProceedSaveAction(activity);
    }

    @Override
    public void call() {
        // The activity is passed explicitly because the target method is static.
        ShopOfferEditorActivity._lambda$proceedSave$10(this.arg$1);
    }
}
