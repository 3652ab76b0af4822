/*
 * Event carrying one CatalogSyncType, fixed at construction, that tells the receiver which kind of
 * sync to run.
 */
package com.melmetec.app.events;

public class CatalogSyncEvent {
    private CatalogSyncType type;

    public CatalogSyncEvent(CatalogSyncType type) {
        this.type = type;
    }

    public CatalogSyncType getType() {
        return type;
    }

    public enum CatalogSyncType {
        ONLY_CATALOG_CATEGORIES_AND_OFFERS,
        ONLY_CATALOG_CATEGORIES,

        ONLY_PAYOUT_SERVICE_GROUPS,
        ALL,
    }
}
