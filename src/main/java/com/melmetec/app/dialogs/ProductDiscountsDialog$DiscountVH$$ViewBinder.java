/*
 * Finds the four text views of one product discount row by id inside the row's view and stores
 * them on the holder, then clears them on unbind.
 */
package com.melmetec.app.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ProductDiscountsDialog$DiscountVH$$ViewBinder<T extends ProductDiscountsDialog.DiscountVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Unlike the order row, this row has no target view; the row layout needs only the name,
    // percent, currency and employee ids, and each of them is required.
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'name'");
    target.name = finder.castView(view, R.id.text_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.text_percent, "field 'percent'");
    target.percent = finder.castView(view, R.id.text_percent, "field 'percent'");
    view = finder.findRequiredView(source, R.id.text_currency, "field 'currency'");
    target.currency = finder.castView(view, R.id.text_currency, "field 'currency'");
    view = finder.findRequiredView(source, R.id.text_employee, "field 'employeeText'");
    target.employeeText = finder.castView(view, R.id.text_employee, "field 'employeeText'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.percent = null;
    target.currency = null;
    target.employeeText = null;
  }
}
