/*
 * Attaches MainFragment's toolbar, category list and pull-to-refresh container to the views with
 * matching IDs in the fragment's layout, and clears those fields again on unbind. Each field is
 * found, then cast to its declared view type.
 */
package com.melmetec.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.views.breadcrumbtoolbar.BreadcrumbToolbar;

public class MainFragment$$ViewBinder<T extends com.melmetec.app.fragments.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in its error when the required
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (BreadcrumbToolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.catalogCategories, "field 'catalogCategories'");
    target.catalogCategories = (RecyclerView) finder.castView(view, R.id.catalogCategories, "field 'catalogCategories'");
    view = finder.findRequiredView(source, R.id.catalogRefreshLayout, "field 'catalogRefreshLayout'");
    target.catalogRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.catalogRefreshLayout, "field 'catalogRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references means the target stops holding views after its view hierarchy goes
    // away.
    target.toolbar = null;
    target.catalogCategories = null;
    target.catalogRefreshLayout = null;
  }
}
