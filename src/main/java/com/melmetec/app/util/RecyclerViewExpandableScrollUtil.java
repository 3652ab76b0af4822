/*
 * Scrolls a RecyclerView so that an expandable group and its children fit on screen, with a gap of
 * topMargin above and bottomMargin below. It acts only when the group's row is currently laid out;
 * otherwise nothing happens.
 */
package com.melmetec.app.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

public class RecyclerViewExpandableScrollUtil {

    public static void scrollToGroupWithTotalChildrenHeight(
            RecyclerView recyclerView,
            RecyclerViewExpandableItemManager expandableItemManager,
            int groupPosition,
            int totalChildrenHeight,
            int topMargin,
            int bottomMargin)
    {
        long packedPosition = RecyclerViewExpandableItemManager.getPackedPositionForGroup(groupPosition);
        // The group position is converted to a flat adapter position, which also counts the
        // visible child rows.
        int flatPosition = expandableItemManager.getFlatPosition(packedPosition);

        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(flatPosition);

        if (vh != null) {
            if (!expandableItemManager.isGroupExpanded(groupPosition)) {
                // A collapsed group needs no room for children.
                totalChildrenHeight = 0;
            }

            int groupItemTop = vh.itemView.getTop();
            int groupItemBottom = vh.itemView.getBottom();
            int parentHeight = recyclerView.getHeight();

            int topRoom = groupItemTop;
            int bottomRoom = parentHeight - groupItemBottom;

            // If the group sits within topMargin of the top, it is placed exactly topMargin down.
            // Otherwise the room below is checked.
            if (topRoom <= topMargin) {
                // scroll up
                int parentTopPadding = recyclerView.getPaddingTop();
                int itemTopMargin = ((RecyclerView.LayoutParams) vh.itemView.getLayoutParams()).topMargin;

                // Parent padding and the item's own top margin are subtracted so that the item's
                // top lands at topMargin.
                int offset = topMargin - parentTopPadding - itemTopMargin;

                // Layout managers other than these two are not scrolled.
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(flatPosition, offset);
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(flatPosition, offset);
                }

            } else if (bottomRoom < totalChildrenHeight + bottomMargin) {
                // scroll down

                int childHeight = totalChildrenHeight;
                // Scrolls by the shortfall, capped so the group never rises above topMargin. For
                // example, with a list height of 1000, the group at 600 to 700, children of 400
                // and margins of 50 top and 20 bottom: the shortfall is 420 − 300 = 120 and the
                // cap is 550, so the list scrolls 120.
                int scrollAmount = Math.max(0, childHeight + bottomMargin - bottomRoom);
                scrollAmount = Math.min(topRoom - topMargin, scrollAmount);
                recyclerView.smoothScrollBy(0, scrollAmount);
            }
        }
    }
}
