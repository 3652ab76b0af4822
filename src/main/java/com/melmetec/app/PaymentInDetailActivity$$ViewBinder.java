/*
 * Binds and releases the three view fields of a PaymentInDetailActivity: bind finds the tool_bar,
 * details and swipeToRefresh views in the given source and casts each onto its field, and unbind
 * sets all three back to null.
 */
package com.melmetec.app;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class PaymentInDetailActivity$$ViewBinder<T extends PaymentInDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only feeds the error message ButterKnife raises when the id is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
    view = finder.findRequiredView(source, R.id.swipeToRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeToRefresh, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.details = null;
    target.swipeRefreshLayout = null;
  }
}
