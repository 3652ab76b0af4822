/*
 * Declares the acceptance screen's actions: searching an offer, handling a barcode, starting
 * completion, and finishing with a reason that may be null.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Goods reception view controller interface
 */
interface AcceptanceController {

    void startSearchingShopOffer();

    void handleBarcode(@NonNull final String barcode);

    void startCompleteAcceptance();

    void finishAcceptance(@Nullable final String reason);
}
