/*
 * Finds the four views of the products confirmation dialog by id in the source and assigns each
 * one, cast to its field's type, to the target. unbind nulls the same four fields. Every lookup is
 * required, so a layout missing any of these ids makes bind fail instead of leaving a null field.
 */
package com.melmetec.app.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

// Generated code from Butter Knife. Do not modify!
public class ProductsAlertDialog$$ViewBinder<T extends com.melmetec.app.dialogs.ProductsAlertDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the view that the dialog passes to ButterKnife.bind in onViewCreated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.products_view, "field 'productsView'");
    target.productsView = finder.castView(view, R.id.products_view, "field 'productsView'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_continue, "field 'btnContinue'");
    target.btnContinue = finder.castView(view, R.id.btn_continue, "field 'btnContinue'");
  }

  /**
   * Clears exactly the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.amount = null;
    target.productsView = null;
    target.btnCancel = null;
    target.btnContinue = null;
  }
}
