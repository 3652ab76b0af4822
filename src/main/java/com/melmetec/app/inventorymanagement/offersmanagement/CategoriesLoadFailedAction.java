package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action1;

final class CategoriesLoadFailedAction implements Action1 {
    private final ShopOfferEditorActivity arg$1;

    private CategoriesLoadFailedAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action1 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new CategoriesLoadFailedAction(activity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException at this cast, before the
        // handler runs.
        ShopOfferEditorActivity._lambda$loadCategories$1(this.arg$1, (Throwable) obj);
    }
}
