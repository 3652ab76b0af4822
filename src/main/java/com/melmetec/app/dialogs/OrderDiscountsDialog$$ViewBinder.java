/*
 * Connects the order discounts dialog's list and close button to the views with matching ids in
 * its layout. It clears both references again on unbind, so the dialog holds no views after that.
 */
package com.melmetec.app.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OrderDiscountsDialog$$ViewBinder<T extends OrderDiscountsDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout without the id fails here with a message naming the field,
    // as does a view of the wrong type at the cast.
    view = finder.findRequiredView(source, R.id.discounts_view, "field 'discountsView'");
    target.discountsView = finder.castView(view, R.id.discounts_view, "field 'discountsView'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
  }

  @Override
  public void unbind(T target) {
    target.discountsView = null;
    target.btnClose = null;
  }
}
