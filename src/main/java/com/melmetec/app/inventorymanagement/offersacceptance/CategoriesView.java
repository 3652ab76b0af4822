/*
 * Receives CategoriesState snapshots to render the category list.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;

interface CategoriesView {

    void render(@NonNull final CategoriesState state);
}
