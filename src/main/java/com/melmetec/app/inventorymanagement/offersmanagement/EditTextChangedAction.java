package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action1;

final class EditTextChangedAction implements Action1 {
    private final ShopOfferEditorActivity arg$1;

    private EditTextChangedAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action1 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new EditTextChangedAction(activity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a CharSequence throws ClassCastException here, and null is passed on
        // unchanged.
        ShopOfferEditorActivity._lambda$initEditTexts$3(this.arg$1, (CharSequence) obj);
    }
}
