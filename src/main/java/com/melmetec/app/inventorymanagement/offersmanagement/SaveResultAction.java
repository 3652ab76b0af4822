package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action1;

final class SaveResultAction implements Action1 {
    private final ShopOfferEditorActivity arg$1;

    private SaveResultAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action1 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new SaveResultAction(activity);
    }

    @Override
    public void call(Object obj) {
        // No cast is done here, so values of any type, and null, reach the handler as Object.
        ShopOfferEditorActivity._lambda$save$12(this.arg$1, obj);
    }
}
