package com.melmetec.app.inventorymanagement.offersmanagement;

import android.app.ProgressDialog;

import rx.functions.Action1;

final class GenerateBarcodeErrorAction implements Action1 {
    private final ProgressDialog arg$1;

    private GenerateBarcodeErrorAction(ProgressDialog dialog) {
        this.arg$1 = dialog;
    }

    public static Action1 lambdaFactory$(ProgressDialog dialog) {
        return new GenerateBarcodeErrorAction(dialog);
    }

    @Override
    public void call(Object obj) {
        // The argument order is dialog first and then error, and a value that is not a Throwable
        // fails the cast.
        ShopOfferEditorActivity._lambda$generateBarcodeClicked$9(this.arg$1, (Throwable) obj);
    }
}
