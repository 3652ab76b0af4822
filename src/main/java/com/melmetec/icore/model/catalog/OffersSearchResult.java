/*
 * Gson fills offers from the JSON "offers" array; the empty-list initializer keeps getOffers
 * non-null when that key is missing.
 */
package com.melmetec.icore.model.catalog;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OffersSearchResult {

    @SerializedName("offers")
    private List<ShopOffer> offers = new ArrayList<>();

    public List<ShopOffer> getOffers() {
        return offers;
    }
}
