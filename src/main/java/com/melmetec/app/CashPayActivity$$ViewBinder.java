/*
 * Generated ButterKnife binder for CashPayActivity. bind looks up the toolbar, info panel, amount
 * field and currency label by id in the given source, casts each view and assigns it to the
 * activity's field; findRequiredView fails if a view is missing.
 */
package com.melmetec.app;

import android.view.View;

import butterknife.ButterKnife;

public class CashPayActivity$$ViewBinder<T extends com.melmetec.app.CashPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.totalIn, "field 'totalIn'");
    target.totalIn = finder.castView(view, R.id.totalIn, "field 'totalIn'");
    view = finder.findRequiredView(source, R.id.currency, "field 'currency'");
    target.currency = finder.castView(view, R.id.currency, "field 'currency'");
  }

  /**
   * unbind nulls the same four fields so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.info = null;
    target.totalIn = null;
    target.currency = null;
  }
}
