/*
 * ButterKnife binder for BaseSettingsFragment: bind looks up the required view with id tool_bar in
 * the source and assigns it, cast, to the toolbar field; unbind clears that field again.
 */
package com.melmetec.app.fragments.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class BaseSettingsFragment$$ViewBinder<T extends BaseSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
