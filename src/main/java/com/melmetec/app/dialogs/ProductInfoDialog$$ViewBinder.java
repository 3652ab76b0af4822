/*
 * Binds the product info dialog's widgets by resource id and clears them again. bind looks up each
 * id in the source view through the finder, casts the view to the field's type and stores it in
 * the target. unbind nulls the same twelve fields.
 */
package com.melmetec.app.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

// Generated code from Butter Knife. Do not modify!
public class ProductInfoDialog$$ViewBinder<T extends com.melmetec.app.dialogs.ProductInfoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a source layout without one of these ids makes
   * bind fail instead of leaving a null field. The quoted field name is the description used in
   * that failure message. The order of lookups differs from the field order in the dialog, but
   * each pair of calls stands alone, so order has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every id. castView casts the found view to the target
    // field's declared type, and reports the id and field name when the types do not match.
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.text_id_yml, "field 'idYml'");
    target.idYml = finder.castView(view, R.id.text_id_yml, "field 'idYml'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'name'");
    target.name = finder.castView(view, R.id.text_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.text_quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.text_quantity, "field 'quantity'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'price'");
    target.price = finder.castView(view, R.id.text_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.text_sum, "field 'sum'");
    target.sum = finder.castView(view, R.id.text_sum, "field 'sum'");
    view = finder.findRequiredView(source, R.id.text_discount, "field 'discount'");
    target.discount = finder.castView(view, R.id.text_discount, "field 'discount'");
    view = finder.findRequiredView(source, R.id.text_tax, "field 'tax'");
    target.tax = finder.castView(view, R.id.text_tax, "field 'tax'");
    view = finder.findRequiredView(source, R.id.text_tax_sum, "field 'taxSum'");
    target.taxSum = finder.castView(view, R.id.text_tax_sum, "field 'taxSum'");
    view = finder.findRequiredView(source, R.id.text_total, "field 'total'");
    target.total = finder.castView(view, R.id.text_total, "field 'total'");
    view = finder.findRequiredView(source, R.id.layout_discounts, "field 'discountsLayout'");
    target.discountsLayout = finder.castView(view, R.id.layout_discounts, "field 'discountsLayout'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
  }

  /**
   * Clears exactly the twelve fields that bind fills. It needs no finder, because it only drops
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.dialogTitle = null;
    target.idYml = null;
    target.name = null;
    target.quantity = null;
    target.price = null;
    target.sum = null;
    target.discount = null;
    target.tax = null;
    target.taxSum = null;
    target.total = null;
    target.discountsLayout = null;
    target.btnClose = null;
  }
}
