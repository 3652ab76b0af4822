/*
 * Common base for rows in the catalog list: each row carries a CatalogItemType, which
 * CatalogAdapter maps to a view type, and the listener that the row reports clicks to.
 */
package com.melmetec.app.adapters.catalog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class BaseCatalogData {

    static final long OFFER_ID = 1001;
    static final long PAYOUT_SERVICE_ID = 1002;

    private CatalogItemType type;
    private CatalogClickListener catalogClickListener;

    BaseCatalogData(@NonNull CatalogItemType type, @NonNull CatalogClickListener catalogClickListener) {
        this.type = type;
        this.catalogClickListener = catalogClickListener;
    }

    @Nullable
    CatalogClickListener getCatalogClickListener() {
        return catalogClickListener;
    }

    @NonNull
    public CatalogItemType getType() {
        return type;
    }

    public enum CatalogItemType {
        CATALOG_CATEGORY, SHOP_OFFER, PAYOUT_SERVICE_GROUP, PAYOUT_SERVICE
    }
}
