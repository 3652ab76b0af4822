package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action0;

final class SaveFollowUpAction implements Action0 {
    private final ShopOfferEditorActivity arg$1;

    private SaveFollowUpAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action0 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new SaveFollowUpAction(activity);
    }

    @Override
    public void call() {
        // Nothing from the stream reaches the handler, only the captured activity.
        ShopOfferEditorActivity._lambda$null$13(this.arg$1);
    }
}
