/*
 * Declares the callbacks between catalog rows and their adapter: rows call the two adapter
 * methods, and the nested interfaces are what outside code registers to receive child actions,
 * child clicks and category ids.
 */
package com.melmetec.app.adapters.catalog;

import android.support.annotation.NonNull;

public interface CatalogClickListener {

    void adapterActionClicked(int action, @NonNull CatalogChildItem catalogChildItem);

    void adapterChildItemClicked(@NonNull CatalogChildItem catalogChildItem);

    interface ChildActionListener {
        void onAction(int action, @NonNull CatalogChildItem catalogChildItem);
    }


    interface ChildClickListener {
        void onClick(@NonNull CatalogChildItem catalogChildItem);
    }


    interface ParentClickListener {
        void onClick(long categoryId);
    }
}
