/*
 * Receives AcceptanceListState snapshots to render the list of accepting offers.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.annotation.NonNull;

/**
 * Accepting offer list view
 */
interface AcceptanceListView {

    void render(@NonNull final AcceptanceListState acceptanceListState);
}
