/*
 * Shop items adapter whose constructor turns on item removal; everything else is inherited.
 */
package com.melmetec.app.adapters;

import android.content.Context;

public class FavoritesAdapter extends ShopItemsAdapter {

    public FavoritesAdapter(Context context) {
        super(context);
        setCanRemoveItem(true);
    }
}
