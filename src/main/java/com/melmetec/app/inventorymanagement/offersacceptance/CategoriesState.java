/*
 * Snapshot of category loading for CategoriesView, built only through its four factories. Each
 * factory sets at most one field: loading() sets the flag, fromCategories() the data,
 * fromThrowable() the error, and initial() none, so a view can tell the phases apart by which
 * value is present.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.app.models.CatalogCategoryWrapper;

import java.util.List;

class CategoriesState {

    @Nullable
    private List<CatalogCategoryWrapper> data;

    @Nullable
    private Throwable error;

    private boolean loading = false;

    @Nullable
    Throwable getError() {
        return error;
    }

    @Nullable
    List<CatalogCategoryWrapper> getCategoryWrappers() {
        return data;
    }

    boolean isLoading() {
        return loading;
    }

    @NonNull
    static CategoriesState initial() {
        return new CategoriesState();
    }

    @NonNull
    static CategoriesState loading() {
        final CategoriesState categoriesState = new CategoriesState();
        categoriesState.loading = true;
        return categoriesState;
    }

    @NonNull
    static CategoriesState fromCategories(@NonNull final List<CatalogCategoryWrapper> catalogCategoryWrappers) {
        final CategoriesState categoriesState = new CategoriesState();
        categoriesState.data = catalogCategoryWrappers;

        return categoriesState;
    }

    /**
     * Data stays null in an error state, so a view showing an error has no list to fall back on.
     */
    @NonNull
    static CategoriesState fromThrowable(@NonNull final Throwable throwable) {
        final CategoriesState categoriesState = new CategoriesState();
        categoriesState.error = throwable;

        return categoriesState;
    }
}
