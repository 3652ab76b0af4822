/*
 * Connects the three @Bind fields of OperationDetailActivity to their layout views. bind looks up
 * each id as a required view, failing if it is absent, and casts it to the field's type. unbind
 * clears the fields so the views are no longer held after the screen is torn down.
 */
package com.melmetec.app;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

public class OperationDetailActivity$$ViewBinder<T extends OperationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.scrollView = null;
    target.details = null;
  }
}
