/*
 * Holds one snapshot of an offers search as loading, a result list or an error. Each static
 * factory builds a new instance with at most one of these set, and empty() sets none.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.model.catalog.ShopOffer;

import java.util.List;

class OffersSearchState {

    private boolean loading = false;
    /**
     * Non-null only when built by fromOffers, and even then getData returns null if null was
     * passed in.
     */
    private List<ShopOffer> data;
    private Throwable error;

    public boolean isLoading() {
        return loading;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @Nullable
    public List<ShopOffer> getData() {
        return data;
    }


    @NonNull
    static OffersSearchState fromOffers(List<ShopOffer> offers) {
        OffersSearchState offersSearchState = new OffersSearchState();
        offersSearchState.data = offers;
        return offersSearchState;
    }

    @NonNull
    static OffersSearchState fromThrowable(Throwable throwable) {
        OffersSearchState offersSearchState = new OffersSearchState();
        offersSearchState.error = throwable;
        return offersSearchState;
    }

    @NonNull
    static OffersSearchState empty() {
        return new OffersSearchState();
    }

    @NonNull
    public static OffersSearchState loading() {
        OffersSearchState offersSearchState = new OffersSearchState();
        offersSearchState.loading = true;
        return offersSearchState;
    }

}
