/*
 * Binds the four view fields of OrderDetailActivity by resource id when ButterKnife.bind runs, and
 * clears them on unbind.
 */
package com.melmetec.app;

import android.view.View;

import butterknife.ButterKnife;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, so the set layout must hold all four ids;
   * castView gives each field its declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.orderRefreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.orderRefreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls the fields, so any later use of them needs a new bind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.details = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
