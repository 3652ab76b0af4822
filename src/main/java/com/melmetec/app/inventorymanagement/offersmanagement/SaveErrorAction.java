package com.melmetec.app.inventorymanagement.offersmanagement;

import android.app.ProgressDialog;

import rx.functions.Action1;

final class SaveErrorAction implements Action1 {
    private final ShopOfferEditorActivity arg$1;
    private final ProgressDialog arg$2;

    private SaveErrorAction(ShopOfferEditorActivity activity, ProgressDialog dialog) {
        this.arg$1 = activity;
        this.arg$2 = dialog;
    }

    public static Action1 lambdaFactory$(ShopOfferEditorActivity activity, ProgressDialog dialog) {
        return new SaveErrorAction(activity, dialog);
    }

    @Override
    public void call(Object obj) {
        // The argument order is activity, then dialog, then error, and a value that is not a
        // Throwable throws ClassCastException before the handler runs.
        ShopOfferEditorActivity._lambda$save$14(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
