/*
 * Wraps either a payout service group or a single payout service as one row of the payout group.
 * The constructor used sets the item type, and the other field stays null.
 * getPayoutServiceViewHolder caches one holder per row and reuses it while the same view is
 * passed. Its callbacks wrap the service in CatalogChildItem and pass it to the click listener, if
 * one is set.
 */
package com.melmetec.app.adapters.catalog;

import android.support.annotation.Nullable;
import android.view.View;

import com.melmetec.app.viewholders.PayoutServiceViewHolder;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;

public class CatalogPayoutServiceItem extends BaseCatalogData {

    private PayoutServiceGroup payoutServiceGroup;
    private PayoutService payoutService;

    private PayoutServiceViewHolder payoutServiceViewHolder;

    /**
     * Group rows are the ones the adapter turns into navigation by group id.
     */
    public CatalogPayoutServiceItem(CatalogClickListener catalogClickListener, PayoutServiceGroup payoutServiceGroup) {
        super(CatalogItemType.PAYOUT_SERVICE_GROUP, catalogClickListener);
        this.payoutServiceGroup = payoutServiceGroup;
    }

    public CatalogPayoutServiceItem(CatalogClickListener catalogClickListener, PayoutService payoutService) {
        super(CatalogItemType.PAYOUT_SERVICE, catalogClickListener);
        this.payoutService = payoutService;
    }

    @Nullable
    public PayoutServiceGroup getPayoutServiceGroup() {
        return payoutServiceGroup;
    }

    @Nullable
    public PayoutService getPayoutService() {
        return payoutService;
    }

    public PayoutServiceViewHolder getPayoutServiceViewHolder(View itemView) {
        // The view is compared by identity. A different view gets a fresh holder that replaces the
        // cached one, so the callbacks stay tied to the view currently shown.
        if (payoutServiceViewHolder != null && payoutServiceViewHolder.itemView == itemView) {
            return payoutServiceViewHolder;
        }
        payoutServiceViewHolder = new PayoutServiceViewHolder(itemView) {
            @Override
            public void onAction(int pos, PayoutService payoutService) {
                if (getCatalogClickListener() != null)
                    getCatalogClickListener().adapterActionClicked(pos, new CatalogChildItem(payoutService));
            }

            @Override
            public void onClick(PayoutService payoutService) {
                if (getCatalogClickListener() != null)
                    getCatalogClickListener().adapterChildItemClicked(new CatalogChildItem(payoutService));
            }
        };
        return payoutServiceViewHolder;
    }
}
