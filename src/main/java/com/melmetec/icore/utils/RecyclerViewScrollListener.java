/*
 * Reports reaching either end of a list at each scroll-state change and leaves the reaction to
 * subclasses.
 */
package com.melmetec.icore.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    public RecyclerViewScrollListener(LinearLayoutManager layoutManager,
                                      RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Bottom is checked first, so a list fully on screen only triggers onBottomLoading. With
        // an empty adapter both sides are -1 (NO_POSITION), so the bottom callback fires too.
        if (layoutManager.findLastVisibleItemPosition() ==
                this.recyclerView.getAdapter().getItemCount() - 1) {
            onBottomLoading();
        } else if ((layoutManager.findFirstCompletelyVisibleItemPosition() == 0)) {
            onTopLoading();
        }
    }

    public abstract void onTopLoading();

    public abstract void onBottomLoading();
}
