/*
 * Wires a ShopServiceViewHolder to its row layout. bind looks up the title, image, service and
 * like views by id in source, fails if any of them is absent, and casts and stores each one in the
 * holder's fields. unbind nulls the same four fields, so the holder no longer refers to those
 * views.
 */
package com.melmetec.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ShopItemsAdapter$ShopServiceViewHolder$$ViewBinder<T extends ShopItemsAdapter.ShopServiceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.service, "field 'serviceView'");
    target.serviceView = view;
    view = finder.findRequiredView(source, R.id.like, "field 'like'");
    target.like = finder.castView(view, R.id.like, "field 'like'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.image = null;
    target.serviceView = null;
    target.like = null;
  }
}
