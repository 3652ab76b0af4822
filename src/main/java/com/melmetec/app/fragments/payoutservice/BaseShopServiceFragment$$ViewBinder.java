/*
 * Connects the fragment's annotated view fields to its layout. bind looks up each of the nine
 * views by resource id in the given source and casts it to that field's type. unbind sets the same
 * nine fields back to null.
 */
package com.melmetec.app.fragments.payoutservice;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class BaseShopServiceFragment$$ViewBinder<T extends BaseShopServiceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, naming the field from the
   * description string, so every one of these views must exist in each layout the fragment
   * inflates. castView reports a type mismatch in the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_fields, "field 'serviceFieldsLayout'");
    target.serviceFieldsLayout = finder.castView(view, R.id.service_fields, "field 'serviceFieldsLayout'");
    view = finder.findRequiredView(source, R.id.payout_out_amount, "field 'amountOut'");
    target.amountOut = finder.castView(view, R.id.payout_out_amount, "field 'amountOut'");
    view = finder.findRequiredView(source, R.id.payout_in_amount, "field 'amountIn'");
    target.amountIn = finder.castView(view, R.id.payout_in_amount, "field 'amountIn'");
    view = finder.findRequiredView(source, R.id.payout_max_sum, "field 'maxSum'");
    target.maxSum = finder.castView(view, R.id.payout_max_sum, "field 'maxSum'");
    view = finder.findRequiredView(source, R.id.payout_min_sum, "field 'minSum'");
    target.minSum = finder.castView(view, R.id.payout_min_sum, "field 'minSum'");
    view = finder.findRequiredView(source, R.id.payout_commission_sum, "field 'payoutCommissionSum'");
    target.payoutCommissionSum = finder.castView(view, R.id.payout_commission_sum, "field 'payoutCommissionSum'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.currency_in, "field 'currencyIn'");
    target.currencyIn = finder.castView(view, R.id.currency_in, "field 'currencyIn'");
    view = finder.findRequiredView(source, R.id.currency_out, "field 'currencyOut'");
    target.currencyOut = finder.castView(view, R.id.currency_out, "field 'currencyOut'");
  }

  /**
   * Clearing the references lets a destroyed view hierarchy be garbage collected while the
   * fragment instance itself lives on.
   */
  @Override public void unbind(T target) {
    target.serviceFieldsLayout = null;
    target.amountOut = null;
    target.amountIn = null;
    target.maxSum = null;
    target.minSum = null;
    target.payoutCommissionSum = null;
    target.toolbar = null;
    target.currencyIn = null;
    target.currencyOut = null;
  }
}
