/*
 * Holds a snapshot of the offers list: whether a load is running, the last error and the offers
 * collected so far. Only the Diff classes create states after the initial one, and each copies
 * what it needs from the previous state into a fresh instance without modifying the old one. The
 * initial state is not loading, has no error and has null data.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.model.catalog.ShopOffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers list state
 */
class OffersListState {
    private boolean isLoading;
    @Nullable
    private Throwable error;
    @Nullable
    private List<ShopOffer> data;

    public boolean isLoading() {
        return isLoading;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @Nullable
    public List<ShopOffer> getData() {
        return data;
    }

    private OffersListState() {
    }

    @NonNull
    static OffersListState initial() {
        return new OffersListState();
    }

    /**
     * Incremental change used to construct new model state from the previous one.
     */
    interface Diff {
        @NonNull
        OffersListState applyTo(@NonNull OffersListState state);
    }

    /**
     * Stops loading and records the error, keeping whatever offers were already collected.
     */
    static class ErrorDiff implements Diff {
        private final Throwable throwable;

        ErrorDiff(Throwable throwable) {
            this.throwable = throwable;
        }

        @NonNull
        @Override
        public OffersListState applyTo(@NonNull OffersListState state) {
            OffersListState tmp = new OffersListState();
            tmp.isLoading = false;
            tmp.error = throwable;
            tmp.data = state.data;
            return tmp;
        }
    }

    /**
     * Appends one page to the collected offers in a new list, so the previous state's list is left
     * untouched.
     */
    static class NextPageDiff implements Diff {
        private final List<ShopOffer> shopOffers;

        NextPageDiff(List<ShopOffer> shopOffers) {
            this.shopOffers = shopOffers;
        }

        @NonNull
        @Override
        public OffersListState applyTo(@NonNull OffersListState state) {
            OffersListState tmp = new OffersListState();
            tmp.isLoading = false;
            tmp.error = null;
            // A null on either side counts as empty. For example, 10 existing offers and a page of
            // 10 give a list of 20, while null data and a page of 10 give 10.
            ArrayList<ShopOffer> addData = new ArrayList<>();
            if (state.data != null) {
                addData.addAll(state.data);
            }
            if (shopOffers != null) {
                addData.addAll(shopOffers);
            }
            tmp.data = addData;

            return tmp;
        }
    }

    /**
     * Marks a load as running and clears any error; clear decides whether existing offers are
     * dropped.
     */
    static class LoadingDiff implements Diff {
        private final boolean clear;

        LoadingDiff(boolean clear) {
            this.clear = clear;
        }

        @NonNull
        @Override
        public OffersListState applyTo(@NonNull OffersListState state) {
            OffersListState tmp = new OffersListState();
            tmp.isLoading = true;
            tmp.error = null;
            // True is used for a new filter or a first-page load, false for loading the next page
            // at the bottom.
            tmp.data = clear ? null : state.data;

            return tmp;
        }
    }
}
