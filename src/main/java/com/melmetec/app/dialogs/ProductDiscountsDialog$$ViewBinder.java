/*
 * Attaches the product discounts dialog's title, list and close button to the views with matching
 * ids in its layout. It sets all three back to null on unbind, so the fragment keeps no view
 * references.
 */
package com.melmetec.app.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ProductDiscountsDialog$$ViewBinder<T extends ProductDiscountsDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or a view of another type fails during bind with an error naming the field, so
    // the layout must contain all three views.
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.discounts_view, "field 'discountsView'");
    target.discountsView = finder.castView(view, R.id.discounts_view, "field 'discountsView'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
  }

  @Override
  public void unbind(T target) {
    target.dialogTitle = null;
    target.discountsView = null;
    target.btnClose = null;
  }
}
