/*
 * Runs a supplied action when the last list item is visible at a scroll-state change and ignores
 * the top. Because it checks on each state change, the action can run several times while the list
 * stays at the bottom.
 */
package com.melmetec.icore.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import rx.functions.Action0;

public class RecyclerViewBottomListener extends RecyclerViewScrollListener {

    private Action0 onBottomReached;

    public RecyclerViewBottomListener(LinearLayoutManager layoutManager,
                                      RecyclerView recyclerView,
                                      Action0 onBottomReached) {
        super(layoutManager, recyclerView);
        this.onBottomReached = onBottomReached;
    }

    @Override
    public void onTopLoading() {

    }

    @Override
    public void onBottomLoading() {
        onBottomReached.call();
    }
}
