/*
 * Fills one order discount row holder with its five text views, each looked up by id inside the
 * row's item view, and releases them on unbind. The quoted field names in the messages identify
 * which view was missing or had the wrong type.
 */
package com.melmetec.app.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OrderDiscountsDialog$DiscountVH$$ViewBinder<T extends OrderDiscountsDialog.DiscountVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_target, "field 'target'");
    target.target = finder.castView(view, R.id.text_target, "field 'target'");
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
    target.target = null;
    target.name = null;
    target.percent = null;
    target.currency = null;
    target.employeeText = null;
  }
}
