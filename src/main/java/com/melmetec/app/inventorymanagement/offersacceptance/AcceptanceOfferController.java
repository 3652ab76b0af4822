/*
 * Edits the accepting offer being prepared, namely its shop offer, purchase price and quantity,
 * then saves or cancels it, and pushes state to registered AcceptanceOfferView listeners.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;

import com.melmetec.icore.model.catalog.ShopOffer;

import java.math.BigDecimal;

/**
 * Controller that applies changes made to the accepting offer
 */
interface AcceptanceOfferController {

    void setShopOffer(@NonNull final ShopOffer shopOffer);

    void setPurchasePrice(@NonNull final BigDecimal price);

    void setQuantity(@NonNull final BigDecimal quantity);

    void saveOffer();

    void cancelOffer();

    void addAcceptanceOfferListener(final AcceptanceOfferView goodsReceptionView);

    void removeAcceptanceOfferListener(final AcceptanceOfferView goodsReceptionView);
}
