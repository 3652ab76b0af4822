/*
 * Holds one snapshot of the accepting-offer list for AcceptanceListView.render: the offers, an
 * optional error and a processing flag. Instances come only from initial() or fromList(), so the
 * list field is set on every instance built here.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.model.catalog.AcceptingOffer;

import java.util.Collections;
import java.util.List;

class AcceptanceListState {

    @Nullable
    private List<AcceptingOffer> offerList;

    @Nullable
    private Throwable error;

    private boolean processing;

    public boolean isProcessing() {
        return processing;
    }

    @NonNull
    List<AcceptingOffer> getOfferList() {
        return offerList;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    private AcceptanceListState() {
    }

    @NonNull
    static AcceptanceListState initial() {
        final AcceptanceListState acceptanceListState = new AcceptanceListState();
        // The empty list from Collections is immutable, so callers must not add to or remove from
        // it.
        acceptanceListState.offerList = Collections.emptyList();

        return acceptanceListState;
    }

    @NonNull
    static AcceptanceListState fromList(@NonNull final List<AcceptingOffer> offers) {
        final AcceptanceListState acceptanceListState = new AcceptanceListState();
        acceptanceListState.offerList = offers;

        return acceptanceListState;
    }

    /**
     * Sets the error on this same instance and returns it, so a chained call changes the existing
     * state rather than building a new one.
     */
    @NonNull
    AcceptanceListState withError(@NonNull final Throwable throwable) {
        this.error = throwable;

        return this;
    }
}
