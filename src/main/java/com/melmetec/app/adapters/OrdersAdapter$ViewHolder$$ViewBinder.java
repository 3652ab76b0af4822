/*
 * Binds the views of an order row into an OrdersAdapter holder by id and clears them again on
 * unbind. Seven views are required; the reviews view is optional and stays null when the layout
 * lacks it.
 */
package com.melmetec.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OrdersAdapter$ViewHolder$$ViewBinder<T extends OrdersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws with the quoted field name if its id is missing from the row
    // layout.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.syncStatus, "field 'syncStatus'");
    target.syncStatus = finder.castView(view, R.id.syncStatus, "field 'syncStatus'");
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = finder.castView(view, R.id.sum, "field 'sum'");
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.orderNumber, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.orderStatus, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.orderStatus, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.paymentStatus, "field 'paymentStatus'");
    target.paymentStatus = finder.castView(view, R.id.paymentStatus, "field 'paymentStatus'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // findOptionalView returns null instead of throwing, which is why configureRating checks
    // reviews for null before using it.
    view = finder.findOptionalView(source, R.id.reviews, null);
    target.reviews = view;
  }

  @Override
  public void unbind(T target) {
    target.cardView = null;
    target.syncStatus = null;
    target.sum = null;
    target.orderNumber = null;
    target.orderStatus = null;
    target.paymentStatus = null;
    target.time = null;
    target.reviews = null;
  }
}
