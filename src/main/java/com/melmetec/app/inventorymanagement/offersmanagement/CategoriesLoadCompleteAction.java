package com.melmetec.app.inventorymanagement.offersmanagement;

import rx.functions.Action0;

final class CategoriesLoadCompleteAction implements Action0 {
    private final ShopOfferEditorActivity arg$1;

    private CategoriesLoadCompleteAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action0 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new CategoriesLoadCompleteAction(activity);
    }

    @Override
    public void call() {
        // The target is static, so the captured activity has to be passed explicitly as the first
        // argument.
        ShopOfferEditorActivity._lambda$loadCategories$2(this.arg$1);
    }
}
