/*
 * Holds a list of shop offers, readable only through its getter.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.catalog.ShopOffer;

import java.util.List;

public class OffersPageResult {
    private List<ShopOffer> offers;


    public List<ShopOffer> getOffers() {
        return offers;
    }

}
