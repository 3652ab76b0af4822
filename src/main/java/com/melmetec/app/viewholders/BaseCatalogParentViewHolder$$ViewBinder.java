/*
 * Connects the six view fields of a catalog parent holder to views in the source and releases them
 * on unbind. Each id is looked up with findRequiredView, which fails with the quoted field name
 * when the view is missing. castView then gives each field its declared type.
 */
package com.melmetec.app.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class BaseCatalogParentViewHolder$$ViewBinder<T extends BaseCatalogParentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_go_to_up_icon, "field 'goToUpIcon'");
    target.goToUpIcon = finder.castView(view, R.id.category_go_to_up_icon, "field 'goToUpIcon'");
    view = finder.findRequiredView(source, R.id.category_title, "field 'categoryTitle'");
    target.categoryTitle = finder.castView(view, R.id.category_title, "field 'categoryTitle'");
    view = finder.findRequiredView(source, R.id.category_icon, "field 'categoryIcon'");
    target.categoryIcon = finder.castView(view, R.id.category_icon, "field 'categoryIcon'");
    view = finder.findRequiredView(source, R.id.category_title_short, "field 'categoryTitleShort'");
    target.categoryTitleShort = finder.castView(view, R.id.category_title_short, "field 'categoryTitleShort'");
    // offerLayout is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.offer_layout, "field 'offerLayout'");
    target.offerLayout = view;
    // The card field is filled from the shop_offer id; the description string names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.shop_offer, "field 'card'");
    target.card = finder.castView(view, R.id.shop_offer, "field 'card'");
  }

  /**
   * Nulls all six fields, so the holder no longer keeps the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.goToUpIcon = null;
    target.categoryTitle = null;
    target.categoryIcon = null;
    target.categoryTitleShort = null;
    target.offerLayout = null;
    target.card = null;
  }
}
