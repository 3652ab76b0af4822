/*
 * Abstract base for expandable group rows whose card holds a title, short title, icon, go-up icon
 * and offer area. The constructor binds the fields, and subclasses pick the card colour in
 * getColor and fill the views in bindData.
 */
package com.melmetec.app.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.melmetec.app.R;
import com.melmetec.app.adapters.catalog.BaseCatalogData;

public abstract class BaseCatalogParentViewHolder<T extends BaseCatalogData> extends AbstractExpandableItemViewHolder {

    @Bind(R.id.category_go_to_up_icon) ImageView goToUpIcon;
    @Bind(R.id.category_title) TextView categoryTitle;
    @Bind(R.id.category_icon) ImageView categoryIcon;
    @Bind(R.id.category_title_short) TextView categoryTitleShort;
    @Bind(R.id.shop_offer) CardView card;
    @Bind(R.id.offer_layout) View offerLayout;

    BaseCatalogParentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(int position, T data);

    /**
     * Builds initials from at most two words: split with limit 2 gives the first word and the
     * rest, and each non-empty part adds its first char. Example: "home goods store" gives
     * ["home", "goods store"], so "HG"; "(box" gives ["", "box"], so "B". title must not be null.
     */
    @NonNull
    String getShortCatalogTitle(String title) {
        StringBuilder acronym = new StringBuilder();

        String regex = "\\W+";

        String[] words = title.trim().split(regex, 2);
        for (String w : words) {
            if (!w.isEmpty()) {
                acronym.append(w.charAt(0));
            }
        }

        return acronym.toString().toUpperCase();
    }

    protected abstract int getColor(int position, T data);
}
