/*
 * Inflates the divider row layout and shows a section heading in it. create builds the holder
 * without attaching the row to the parent, and bind sets the heading text each time the row is
 * reused for another section.
 */
package com.melmetec.icore.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i_retail.i_core.R;

/**
 * Row of a section divider in a {@link DivideredAdapter}: shows the section's heading.
 */
public class DividerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once in the constructor so that bind does not search the view tree again on every
     * reuse.
     */
    private final TextView title;

    private DividerViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.divider_title);
    }

    /**
     * Passing false for attachToRoot leaves adding the row to the RecyclerView, which expects to
     * receive an unattached view.
     */
    public static DividerViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new DividerViewHolder(inflater.inflate(R.layout.item_divider, parent, false));
    }

    public void bind(String divider) {
        title.setText(divider);
    }
}
