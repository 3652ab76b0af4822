package com.melmetec.app.inventorymanagement.offersmanagement;

import android.view.MenuItem;
import android.view.View;

final class ProceedMenuClickListener implements View.OnClickListener {
    private final ShopOfferEditorActivity arg$1;
    /**
     * The MenuItem is fixed when the listener is built, so every click passes this same item
     * whichever view fired it.
     */
    private final MenuItem arg$2;

    private ProceedMenuClickListener(ShopOfferEditorActivity activity, MenuItem item) {
        this.arg$1 = activity;
        this.arg$2 = item;
    }

    public static View.OnClickListener lambdaFactory$(ShopOfferEditorActivity activity, MenuItem item) {
        return new ProceedMenuClickListener(activity, item);
    }

    @Override
    public void onClick(View view) {
        ShopOfferEditorActivity._lambda$initProceedMenuItem$8(this.arg$1, this.arg$2, view);
    }
}
