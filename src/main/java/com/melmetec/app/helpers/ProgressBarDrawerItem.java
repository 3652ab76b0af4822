package com.melmetec.app.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;

import java.util.List;

/**
 * A drawer item that can show a spinner in place of its icon while its action runs (the shift
 * being opened or closed); it takes no taps meanwhile. The drawer redraws it when it is updated.
 */
public class ProgressBarDrawerItem extends AbstractBadgeableDrawerItem<ProgressBarDrawerItem> {

    private boolean progress;

    public void showProgressBar() {
        progress = true;
        withEnabled(false);
    }

    public void hideProgressBar() {
        progress = false;
        withEnabled(true);
    }

    @Override
    public void bindView(ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        View icon = holder.itemView.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_icon);
        ProgressBar progressBar = (ProgressBar) holder.itemView.findViewWithTag(ProgressBarDrawerItem.class);
        if (progressBar == null && progress && icon != null) {
            progressBar = new ProgressBar(holder.itemView.getContext());
            progressBar.setTag(ProgressBarDrawerItem.class);
            ViewGroup parent = (ViewGroup) icon.getParent();
            parent.addView(progressBar, parent.indexOfChild(icon), icon.getLayoutParams());
        }
        if (progressBar != null) {
            progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        }
        if (progress && icon != null) {
            icon.setVisibility(View.GONE);
        }
    }
}
