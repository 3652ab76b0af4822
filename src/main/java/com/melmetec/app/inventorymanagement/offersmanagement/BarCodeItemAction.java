/*
 * Passes each String emitted to this RxJava Action1 on to addBarCodeItem of the
 * ShopOfferEditorActivity bound by lambdaFactory$.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action1;

final class BarCodeItemAction implements Action1 {
    private final ShopOfferEditorActivity arg$1;

    private BarCodeItemAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action1 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new BarCodeItemAction(activity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a String fails this cast with ClassCastException, while null passes
        // through to addBarCodeItem as is.
        this.arg$1.addBarCodeItem((String) obj);
    }
}
