/*
 * Binds ExtNonIntegratedActivity's four view fields to their layout views and connects the approve
 * and decline buttons to the activity's click handlers; unbind clears those fields again.
 */
package com.melmetec.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExtNonIntegratedActivity$$ViewBinder<T extends ExtNonIntegratedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description text if the layout has no view with this
    // id, so a missing view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.paymentMethodTitle, "field 'paymentMethodTitle'");
    target.paymentMethodTitle = finder.castView(view, R.id.paymentMethodTitle, "field 'paymentMethodTitle'");
    // The description names both the field and the click method, so a missing view reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.payment_approved, "field 'paymentApproved' and method 'paymentApprovedClicked'");
    target.paymentApproved = finder.castView(view, R.id.payment_approved, "field 'paymentApproved'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely after an
    // accepted one, which limits double taps on approve and decline.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.paymentApprovedClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.payment_declined, "field 'paymentDeclined' and method 'paymentDeclinedClicked'");
    target.paymentDeclined = finder.castView(view, R.id.payment_declined, "field 'paymentDeclined'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.paymentDeclinedClicked();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.total = null;
    target.paymentMethodTitle = null;
    target.paymentApproved = null;
    target.paymentDeclined = null;
  }
}
