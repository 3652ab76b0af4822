/*
 * View holder for the loading-spinner row that LoadableAdapter appends while more items load.
 */
package com.melmetec.icore.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i_retail.i_core.R;

public class AnimationViewHolder extends RecyclerView.ViewHolder {
    public AnimationViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; parent
     * supplies only the layout params.
     */
    public static RecyclerView.ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new AnimationViewHolder(inflater.inflate(R.layout.progress_bar_item, parent, false));
    }
}
