package com.melmetec.icore.adapters;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link DivideredAdapter} whose rows are swipe layouts: the subclass registers each bound row
 * with {@link #swipeItemManger}, and {@link #closeAllItems()} closes every open row.
 */
public abstract class SwipeLayoutAdapter<T extends DivideredAdapter.DivideredItem> extends DivideredAdapter<T> {

    protected final SwipeItemManager swipeItemManger = new SwipeItemManager();

    public void closeAllItems() {
        swipeItemManger.closeAllItems();
    }

    /**
     * Keeps the swipe rows bound so far. A reused row is closed when bound to a new position, so an
     * open state does not move to another item.
     */
    public static class SwipeItemManager {
        private final Map<SwipeLayout, Integer> positions = new HashMap<>();

        public void bindView(View view, int position) {
            if (view instanceof SwipeLayout) {
                SwipeLayout layout = (SwipeLayout) view;
                Integer old = positions.put(layout, position);
                if (old == null || old != position) {
                    layout.close();
                }
            }
        }

        public void closeAllItems() {
            for (SwipeLayout layout : positions.keySet()) {
                layout.close();
            }
        }
    }
}
