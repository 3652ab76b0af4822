package com.melmetec.app.inventorymanagement.offersmanagement;

import java.util.List;

import rx.functions.Action1;

final class CategoriesLoadedAction implements Action1 {
    private final ShopOfferEditorActivity arg$1;

    private CategoriesLoadedAction(ShopOfferEditorActivity activity) {
        this.arg$1 = activity;
    }

    public static Action1 lambdaFactory$(ShopOfferEditorActivity activity) {
        return new CategoriesLoadedAction(activity);
    }

    @Override
    public void call(Object obj) {
        // The cast is to raw List, so element types are not checked here; a wrong element type
        // shows up only inside the handler.
        ShopOfferEditorActivity._lambda$loadCategories$0(this.arg$1, (List) obj);
    }
}
