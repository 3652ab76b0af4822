/*
 * Contract for storing the category that searches are limited to and for adding or removing
 * SearchInCategoryView listeners; setSearchInCategory accepts null.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.model.catalog.CatalogCategory;

interface SearchInCategoryController {

    void setSearchInCategory(@Nullable final CatalogCategory category);

    void addSearchInCategoryListener(@NonNull final SearchInCategoryView view);

    void removeSearchInCategoryListener(@NonNull final SearchInCategoryView view);

}
