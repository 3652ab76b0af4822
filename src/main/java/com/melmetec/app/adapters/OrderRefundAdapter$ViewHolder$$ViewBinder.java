/*
 * Looks up each view of a refund row by its id inside the source and stores it, cast to the
 * field's type, in the matching field of an OrderRefundAdapter holder. unbind sets those same six
 * fields back to null.
 */
package com.melmetec.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OrderRefundAdapter$ViewHolder$$ViewBinder<T extends OrderRefundAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the id is absent, so all six of
    // these views must exist in the row layout.
    view = finder.findRequiredView(source, R.id.numberPicker, "field 'numberPickerView'");
    target.numberPickerView = finder.castView(view, R.id.numberPicker, "field 'numberPickerView'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.image, "field 'offerImage'");
    target.offerImage = finder.castView(view, R.id.image, "field 'offerImage'");
    view = finder.findRequiredView(source, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    target.imageLoadingProgress = finder.castView(view, R.id.image_loading_progress, "field 'imageLoadingProgress'");
  }

  /**
   * Setting the fields to null drops the holder's references to the row views, so the holder no
   * longer keeps them reachable.
   */
  @Override
  public void unbind(T target) {
    target.numberPickerView = null;
    target.name = null;
    target.total = null;
    target.amount = null;
    target.offerImage = null;
    target.imageLoadingProgress = null;
  }
}
