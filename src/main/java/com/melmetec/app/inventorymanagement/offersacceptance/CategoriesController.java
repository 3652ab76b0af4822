package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;

/**
 * Categories list controller abstraction
 */
interface CategoriesController {

    /**
     * Add categories view listener
     */
    void addCategoriesListener(@NonNull final CategoriesView listView);

    /**
     * Remove categories view listener
     */
    void removeCategoriesListener(@NonNull final CategoriesView listView);

    /**
     * Reload categories data
     */
    void reloadCategories();
}
