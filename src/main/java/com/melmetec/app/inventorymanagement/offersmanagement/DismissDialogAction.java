package com.melmetec.app.inventorymanagement.offersmanagement;

import android.app.ProgressDialog;

import rx.functions.Action0;

final class DismissDialogAction implements Action0 {
    private final ProgressDialog arg$1;

    private DismissDialogAction(ProgressDialog dialog) {
        this.arg$1 = dialog;
    }

    public static Action0 lambdaFactory$(ProgressDialog dialog) {
        return new DismissDialogAction(dialog);
    }

    @Override
    public void call() {
        // A null dialog given to lambdaFactory$ fails only here, as NullPointerException on the
        // first call.
        this.arg$1.dismiss();
    }
}
