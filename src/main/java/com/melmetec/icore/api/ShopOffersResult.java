/*
 * Holds a list of shop offers, with no setter and a single getter.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.catalog.ShopOffer;

import java.util.List;

public class ShopOffersResult {
    private List<ShopOffer> offers;

    public ShopOffersResult() {
    }

    public List<ShopOffer> getOffers() {
        return offers;
    }

}
