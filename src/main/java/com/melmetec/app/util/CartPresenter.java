/*
 * Passes offers picked elsewhere to the MainActivity cart, adding a quantity of exactly one on
 * every call.
 */
package com.melmetec.app.util;

import com.melmetec.app.MainActivity;
import com.melmetec.icore.model.catalog.ShopOffer;

import java.math.BigDecimal;

public class CartPresenter {

    private final MainActivity activity;

    public CartPresenter(MainActivity activity) {
        this.activity = activity;
    }

    public void addOfferToCart(ShopOffer shopOffer) {
        activity.addShopOfferToCart(shopOffer, BigDecimal.ONE);
    }
}
