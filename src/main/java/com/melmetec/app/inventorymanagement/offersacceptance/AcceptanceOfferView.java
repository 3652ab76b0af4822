package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;

/**
 * Accepting offer screen interface to render states
 */
interface AcceptanceOfferView {

    /**
     * Called with every new offer state to redraw the screen.
     */
    void render(@NonNull final AcceptanceOfferState acceptanceOfferState);
}
