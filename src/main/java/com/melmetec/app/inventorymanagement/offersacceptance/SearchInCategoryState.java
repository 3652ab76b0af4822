/*
 * Wraps one category for rendering by SearchInCategoryView. The private constructor means
 * instances come only from fromCategory, and getCategory returns null when null was passed there.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.model.catalog.CatalogCategory;

class SearchInCategoryState {

    private CatalogCategory category;

    @Nullable
    CatalogCategory getCategory() {
        return category;
    }

    private SearchInCategoryState() {
    }

    @NonNull
    static SearchInCategoryState fromCategory(final CatalogCategory category) {
        SearchInCategoryState state = new SearchInCategoryState();
        state.category = category;
        return state;
    }
}
