/*
 * Keeps an ordered list of levels and mirrors it as a row of tappable text views inside a
 * horizontally scrolling strip added to the toolbar. Every change to the list (append, drop last,
 * clear, pop) rebuilds the whole row through refresh, so the views always match the list. Only a
 * tap on a crumb reaches the listener, and only when one is set; the add, remove and clear methods
 * do not notify it.
 */
package com.melmetec.icore.views.breadcrumbtoolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A toolbar showing the path of levels opened so far ("Catalog › Drinks › Juice"). Tapping a level
 * drops the levels after it and tells the listener how many levels are left and the tapped level's
 * id.
 */
public class BreadcrumbToolbar extends Toolbar {

    public interface BreadcrumbToolbarListener {
        /**
         * itemCount is the list size after the pop, so it is the tapped index plus one, and id
         * belongs to the tapped level, which is now last.
         */
        void onBreadcrumbToolbarItemPop(int itemCount, long id);
    }

    private final List<BreadcrumbToolbarItem> items = new ArrayList<>();
    private final LinearLayout crumbs;
    private BreadcrumbToolbarListener listener;

    public BreadcrumbToolbar(Context context) {
        this(context, null);
    }

    public BreadcrumbToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        crumbs = new LinearLayout(context);
        scroll.addView(crumbs);
        addView(scroll);
    }

    public void setBreadcrumbToolbarListener(BreadcrumbToolbarListener listener) {
        this.listener = listener;
    }

    public void addBreadcrumbItem(BreadcrumbToolbarItem item) {
        items.add(item);
        refresh();
    }

    public void removeBreadcrumbItem() {
        // Removing from an empty path is ignored rather than failing.
        if (!items.isEmpty()) {
            items.remove(items.size() - 1);
            refresh();
        }
    }

    public void clear() {
        items.clear();
        refresh();
    }

    private void pop(int index) {
        // Tapping the last crumb changes nothing and does not notify the listener.
        if (index == items.size() - 1) {
            return;
        }
        BreadcrumbToolbarItem item = items.get(index);
        // Clears the tail in place; with four levels and a tap on index 1, levels 2 and 3 go, and
        // the listener gets 2 and level 1's id.
        items.subList(index + 1, items.size()).clear();
        refresh();
        if (listener != null) {
            listener.onBreadcrumbToolbarItemPop(items.size(), item.getId());
        }
    }

    private void refresh() {
        crumbs.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView crumb = new TextView(getContext());
            // Only the first crumb has no separator, so the row reads "Catalog › Drinks".
            crumb.setText(i == 0 ? items.get(i).getTitle() : " \u203a " + items.get(i).getTitle());
            crumb.setTextAppearance(getContext(), android.support.v7.appcompat.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
            // Each crumb keeps its own position; because every list change rebuilds the row, that
            // position always matches the list.
            final int index = i;
            crumb.setOnClickListener(v -> pop(index));
            crumbs.addView(crumb);
        }
    }
}
