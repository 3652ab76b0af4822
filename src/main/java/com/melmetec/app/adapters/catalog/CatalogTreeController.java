/*
 * Registers a listener, or null, that receives a CatalogTree along with a flag telling whether
 * that tree is a stub.
 */
package com.melmetec.app.adapters.catalog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.catalogcategories.CatalogTree;

public interface CatalogTreeController {
    void setCatalogTreeListener(@Nullable CatalogTreeListener listener);

    interface CatalogTreeListener {
        void handleCatalogTree(@NonNull CatalogTree catalogTree, boolean isStub);
    }
}
