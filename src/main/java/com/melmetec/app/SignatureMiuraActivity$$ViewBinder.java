/*
 * Wires the signature screen's views into a SignatureMiuraActivity. bind finds the clear button,
 * confirm button and signature view in the source and stores them in the activity's fields. Clicks
 * on the two buttons go through debouncing listeners to clearClicked and confirmClicked. unbind
 * nulls the three fields, so bind must run before any handler touches them.
 */
package com.melmetec.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SignatureMiuraActivity$$ViewBinder<T extends SignatureMiuraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and ButterKnife uses it when reporting a
    // view that is missing.
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'clearClicked'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirmClicked'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.signatureView, "field 'signatureView'");
    target.signatureView = finder.castView(view, R.id.signatureView, "field 'signatureView'");
  }

  @Override
  public void unbind(T target) {
    target.btnClear = null;
    target.btnConfirm = null;
    target.signatureView = null;
  }
}
