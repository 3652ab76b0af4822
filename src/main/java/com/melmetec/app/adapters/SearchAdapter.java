package com.melmetec.app.adapters;

import android.content.Context;

import java.util.Collections;

/**
 * Same as ShopItemsAdapter for the search results, except that items can be liked, and the
 * results can be cleared.
 */
public class SearchAdapter extends ShopItemsAdapter {

    public SearchAdapter(Context context) {
        super(context);
        setCanItemLike(true);
    }

    public void clear() {
        update(Collections.emptyList(), Collections.emptyList());
    }
}
