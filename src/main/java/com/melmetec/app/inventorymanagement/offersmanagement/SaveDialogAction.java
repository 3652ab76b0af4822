package com.melmetec.app.inventorymanagement.offersmanagement;

import android.app.ProgressDialog;

import rx.functions.Action0;

final class SaveDialogAction implements Action0 {
    private final ShopOfferEditorActivity arg$1;
    /**
     * The dialog reference is fixed at construction, so the handler gets this exact dialog even if
     * the activity later creates another one.
     */
    private final ProgressDialog arg$2;

    private SaveDialogAction(ShopOfferEditorActivity activity, ProgressDialog dialog) {
        this.arg$1 = activity;
        this.arg$2 = dialog;
    }

    public static Action0 lambdaFactory$(ShopOfferEditorActivity activity, ProgressDialog dialog) {
        return new SaveDialogAction(activity, dialog);
    }

    @Override
    public void call() {
        ShopOfferEditorActivity._lambda$save$15(this.arg$1, this.arg$2);
    }
}
