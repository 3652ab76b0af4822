/*
 * Draws horizontal dividers over a RecyclerView under visible children, in two passes chosen by
 * adapter view type. One pass draws a divider inset by a fixed dimension on both sides between two
 * neighbours whose types are both in leftRightPaddingTypes. The other runs only when types is
 * non-null and draws a full-width divider wherever either neighbour's type is in types. Both
 * passes share one drawable and place it from each child's bounds and translation.
 */
package com.melmetec.icore.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i_retail.i_core.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /**
     * View types for the full-width pass; null skips that pass.
     */
    private Set<Integer> types;

    private Set<Integer> leftRightPaddingTypes;

    /**
     * Extra inset added on each side in the first pass, read once in pixels from a dimension
     * resource.
     */
    private int baseItemPadding;

    public SimpleDividerItemDecoration(Context context, int leftPaddingType) {
        // Wraps the single type in a set and leaves the full-width pass off.
        this(context, new HashSet<>(Collections.singletonList(leftPaddingType)), null);
    }

    public SimpleDividerItemDecoration(Context context, int leftPaddingType, int type) {
        this(context, new HashSet<>(Collections.singletonList(leftPaddingType)), new HashSet<>(Collections.singletonList(type)));
    }

    public SimpleDividerItemDecoration(Context context, Set<Integer> leftRightPaddingTypes) {
        this(context, leftRightPaddingTypes, null);
    }

    public SimpleDividerItemDecoration(Context context, Set<Integer> leftRightPaddingTypes, Set<Integer> types) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider_item);
        this.leftRightPaddingTypes = leftRightPaddingTypes;
        this.types = types;
        baseItemPadding = (int) context.getResources().getDimension(R.dimen.item_cart_horizontal_margin);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // getChildType asks the adapter for view types, so nothing is drawn without one.
        if (parent.getAdapter() == null)
            return;

        // Both passes can draw under the same child if its pair matches both rules, the full-width
        // one on top.
        drawDividersLeftRightPadding(c, parent, leftRightPaddingTypes);

        if (types != null)
            drawDividers(c, parent, types);
    }

    private void drawDividersLeftRightPadding(Canvas c, RecyclerView parent, Set<Integer> types) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getPaddingRight();

        final int dividerHeight = mDivider.getIntrinsicHeight();

        // Capping by the item count keeps the loop within the adapter. The loop stops one short
        // because each child is paired with the next, so the last visible child gets no divider.
        final int childCount = Math.min(parent.getChildCount(), parent.getAdapter().getItemCount());

        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            int childType = getChildType(parent, child);
            int nextChildType = getChildType(parent, parent.getChildAt(i + 1));

            if (types.contains(childType) && types.contains(nextChildType)) {
                // Adding translationY makes the divider follow items while they animate.
                final int top = child.getTop() + (int) child.getTranslationY()
                        + child.getHeight();
                final int bottom = top + dividerHeight;
                final int offsetLeft = (int) child.getTranslationX() + left;
                final int offsetRight = child.getWidth() + offsetLeft - right;
                // Example: parent padding 16 on each side, child width 400, no translation and an
                // inset of 24 give offsetLeft 16 and offsetRight 400, so the divider spans 40 to
                // 376.
                final int boundsLeft = baseItemPadding + offsetLeft;
                final int boundsRight = offsetRight - baseItemPadding;

                mDivider.setBounds(boundsLeft, top, boundsRight, bottom);
                mDivider.draw(c);
            }
        }
    }

    private void drawDividers(Canvas c, RecyclerView parent, Set<Integer> types) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getPaddingRight();

        final int dividerHeight = mDivider.getIntrinsicHeight();

        final int childCount = Math.min(parent.getChildCount(), parent.getAdapter().getItemCount());

        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            int childType = getChildType(parent, child);
            int nextChildType = getChildType(parent, parent.getChildAt(i + 1));

            // Unlike the inset pass, one matching side is enough, so a divider appears both above
            // and below an item of a listed type.
            if (types.contains(childType) || types.contains(nextChildType)) {
                final int top = child.getTop() + (int) child.getTranslationY()
                        + child.getHeight();
                final int bottom = top + dividerHeight;
                final int offsetLeft = (int) child.getTranslationX() + left;
                final int offsetRight = child.getWidth() + offsetLeft - right;

                mDivider.setBounds(offsetLeft, top, offsetRight, bottom);
                mDivider.draw(c);
            }
        }
    }

    private int getChildType(RecyclerView parent, View child) {
        int childPosition = parent.getChildViewHolder(child).getAdapterPosition();

        // Children without an adapter position, such as ones being removed, get -1, which matches
        // only if a set contains -1.
        return childPosition != RecyclerView.NO_POSITION ? parent.getAdapter().getItemViewType(childPosition) : -1;
    }
}
