/*
 * Wraps either a shop offer or a payout service for click callbacks, and the Type enum tells which
 * one is set. The constructor that is used fixes the type, and the getter for the other kind
 * returns null.
 */
package com.melmetec.app.adapters.catalog;

import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.services.out.PayoutService;

public class CatalogChildItem {

    private Type type;
    private ShopOffer shopOffer;
    private PayoutService payoutService;

    public CatalogChildItem(ShopOffer shopOffer) {
        this.type = Type.OFFER;
        this.shopOffer = shopOffer;
    }

    public CatalogChildItem(PayoutService payoutService) {
        this.type = Type.PAYOUT_SERVICE;
        this.payoutService = payoutService;
    }

    public ShopOffer getShopOffer() {
        return shopOffer;
    }

    public PayoutService getPayoutService() {
        return payoutService;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        OFFER, PAYOUT_SERVICE
    }
}
