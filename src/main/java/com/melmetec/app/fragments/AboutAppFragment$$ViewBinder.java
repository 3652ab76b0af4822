/*
 * Binds AboutAppFragment's toolbar field to the view with id tool_bar through ButterKnife, failing
 * when that view is absent; unbind clears the field again.
 */
package com.melmetec.app.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class AboutAppFragment$$ViewBinder<T extends AboutAppFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
