/*
 * Attaches the list activity's four views to their fields by resource id on bind and clears them
 * on unbind. Each lookup is required, so a layout missing any of these ids fails at bind.
 * createOffer is stored without a cast because its field is declared as plain View.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ShopOfferListActivity$$ViewBinder<T extends com.melmetec.app.inventorymanagement.offersmanagement.ShopOfferListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.create_offer, "field 'createOffer'");
    target.createOffer = view;
    view = finder.findRequiredView(source, R.id.offers_view, "field 'offersView'");
    target.offersView = finder.castView(view, R.id.offers_view, "field 'offersView'");
    view = finder.findRequiredView(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'");
    target.tagsRecyclerView = finder.castView(view, R.id.tagsRecyclerView, "field 'tagsRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.createOffer = null;
    target.offersView = null;
    target.tagsRecyclerView = null;
  }
}
