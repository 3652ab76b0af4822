/*
 * Snapshot of a single accepting offer for AcceptanceOfferView: the shop offer, purchase price,
 * quantity, whether the price is fixed, and an optional error. notSet() leaves every reference
 * null and fixedPrice false, while fromAcceptingOffer() takes the offer's own values.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.model.catalog.AcceptingOffer;
import com.melmetec.icore.model.catalog.ShopOffer;

import java.math.BigDecimal;

class AcceptanceOfferState {

    @Nullable
    private ShopOffer offer;
    @Nullable
    private BigDecimal price;

    private boolean fixedPrice;

    @Nullable
    private BigDecimal quantity;

    @Nullable
    private Throwable error;

    @Nullable
    ShopOffer getOffer() {
        return offer;
    }

    @Nullable
    BigDecimal getPrice() {
        return price;
    }

    boolean isFixedPrice() {
        return fixedPrice;
    }

    @Nullable
    BigDecimal getQuantity() {
        return quantity;
    }

    @Nullable
    Throwable getError() {
        return error;
    }

    private AcceptanceOfferState() {
    }

    @NonNull
    static AcceptanceOfferState notSet() {
        return new AcceptanceOfferState();
    }

    @NonNull
    static AcceptanceOfferState fromAcceptingOffer(final AcceptingOffer acceptingOffer, final boolean fixedPrice) {
        final AcceptanceOfferState acceptingOfferListState = new AcceptanceOfferState();
        acceptingOfferListState.offer = acceptingOffer.getShopOffer();
        acceptingOfferListState.price = acceptingOffer.getPurchasePrice();
        acceptingOfferListState.fixedPrice = fixedPrice;
        acceptingOfferListState.quantity = acceptingOffer.getQuantity();
        return acceptingOfferListState;
    }

    /**
     * Changes and returns this instance rather than building a new state.
     */
    @NonNull
    AcceptanceOfferState withError(final Throwable e) {
        this.error = e;
        return this;
    }
}
