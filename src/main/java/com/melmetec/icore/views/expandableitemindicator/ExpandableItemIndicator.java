package com.melmetec.icore.views.expandableitemindicator;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The arrow of an expandable list group: points down while the group is collapsed and up while it
 * is expanded, turning with an animation when asked.
 */
public class ExpandableItemIndicator extends AppCompatImageView {

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.arrow_down_float);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        float rotation = isExpanded ? 180f : 0f;
        animate().cancel();
        if (animate) {
            animate().rotation(rotation);
        } else {
            setRotation(rotation);
        }
    }
}
