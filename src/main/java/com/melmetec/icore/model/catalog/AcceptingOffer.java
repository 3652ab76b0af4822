/*
 * Pairs a ShopOffer with an editable quantity and purchase price, plus the offer's id and a
 * comment. Only the @Expose fields map to JSON names (quantity, price, offer_id, comment);
 * shopOffer has no @Expose. The public constructor fills defaults from the offer, the update
 * methods replace values, and copy makes a new instance over the same offer.
 */
package com.melmetec.icore.model.catalog;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AcceptingOffer {

    private ShopOffer shopOffer;
    @Expose
    @SerializedName("quantity")
    private BigDecimal quantity = BigDecimal.ZERO;
    @Expose
    @SerializedName("price")
    private BigDecimal purchasePrice = BigDecimal.ZERO;

    @Expose
    @SerializedName("offer_id")
    private String offerId;
    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * offerId is read from the offer once, here, so it keeps that value even if the offer's id
     * later changes; comment always starts empty.
     */
    private AcceptingOffer(@NonNull ShopOffer shopOffer, @NonNull BigDecimal quantity, @NonNull BigDecimal purchasePrice) {
        this.shopOffer = shopOffer;
        this.offerId = this.shopOffer.getId();
        this.quantity = quantity;
        this.purchasePrice = purchasePrice;

        this.comment = "";
    }

    public AcceptingOffer(@NonNull ShopOffer shopOffer) {
        // Quantity starts at zero; the price is the offer's purchase price rounded half-up to two
        // places (12.345 becomes 12.35), or zero when the offer has none.
        this(shopOffer, BigDecimal.ZERO, shopOffer.getPricePurchaseBD() == null ? BigDecimal.ZERO : shopOffer.getPricePurchaseBD().setScale(2, RoundingMode.HALF_UP));
    }

    @NonNull
    public ShopOffer getShopOffer() {
        return shopOffer;
    }

    @NonNull
    public BigDecimal getQuantity() {
        return quantity;
    }

    @NonNull
    public BigDecimal getPurchasePrice() {
        return purchasePrice;
    }

    /**
     * Stores the argument as given, with no scale or sign check.
     */
    public void updateQuantity(@NonNull BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void updatePurchasePrice(@NonNull BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    @NonNull
    public AcceptingOffer copy() {
        // The copy shares the same ShopOffer and BigDecimal values, but its comment is reset to
        // empty and offerId is read again from the offer.
        return new AcceptingOffer(shopOffer, quantity, purchasePrice);
    }
}
