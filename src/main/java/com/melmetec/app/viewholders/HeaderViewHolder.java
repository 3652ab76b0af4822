package com.melmetec.app.viewholders;

import android.view.View;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.melmetec.app.R;
import com.melmetec.icore.views.expandableitemindicator.ExpandableItemIndicator;

/**
 * Group header of the catalog lists (offers, payout services): its name and the indicator that
 * shows whether the group is open.
 */
public class HeaderViewHolder extends AbstractExpandableItemViewHolder {

    public final TextView name;
    public final ExpandableItemIndicator indicator;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.name);
        indicator = (ExpandableItemIndicator) itemView.findViewById(R.id.indicator);
    }
}
