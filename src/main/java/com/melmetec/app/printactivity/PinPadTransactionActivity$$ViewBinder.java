/*
 * Connects the two views of the pin pad transaction layout to the activity's fields, and clears
 * them again on unbind.
 */
package com.melmetec.app.printactivity;

import android.view.View;

import com.melmetec.app.R;

public class PinPadTransactionActivity$$ViewBinder<T extends com.melmetec.app.printactivity.PinPadTransactionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not found in the source, naming the quoted field in its
    // message. castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.pinPadTransactionView, "field 'pinPadTransactionView'");
    target.pinPadTransactionView = finder.castView(view, R.id.pinPadTransactionView, "field 'pinPadTransactionView'");
    view = finder.findRequiredView(source, R.id.continuePrinting, "field 'continuePrinting'");
    target.continuePrinting = finder.castView(view, R.id.continuePrinting, "field 'continuePrinting'");
  }

  @Override public void unbind(T target) {
    // Nulling both fields stops the activity from holding the views after unbind.
    target.pinPadTransactionView = null;
    target.continuePrinting = null;
  }
}
