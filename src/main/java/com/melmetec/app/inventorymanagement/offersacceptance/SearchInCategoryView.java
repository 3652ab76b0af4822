/*
 * Receives each SearchInCategoryState to display; the state is annotated non-null.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;

interface SearchInCategoryView {

    void render(@NonNull final SearchInCategoryState state);

}
