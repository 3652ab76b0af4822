/*
 * Lets list views register and unregister for accepting-offer updates, and reports an offer
 * removed by its shop offer id.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;

/**
 * Accepting offer list controller
 */
interface AcceptanceListController {

    void onRemovedAcceptingOffer(@NonNull final String shopOfferId);

    void addAcceptanceListListener(final AcceptanceListView acceptanceListView);

    void removeAcceptanceListListener(final AcceptanceListView acceptanceListView);
}
