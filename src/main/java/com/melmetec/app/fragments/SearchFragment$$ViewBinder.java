/*
 * Binds the search fragment's toolbar, result list, empty-state view and its message text to views
 * found by resource id in the given source, and clears those four references again on unbind.
 */
package com.melmetec.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source, and the quoted string names the field it is for;
    // castView then converts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.search_items, "field 'searchItems'");
    target.searchItems = (RecyclerView) finder.castView(view, R.id.search_items, "field 'searchItems'");
    target.oopsView = (View) finder.findRequiredView(source, R.id.oops, "field 'oopsView'");
    view = (View) finder.findRequiredView(source, R.id.message, "field 'oopsMessage'");
    target.oopsMessage = (TextView) finder.castView(view, R.id.message, "field 'oopsMessage'");
  }

  /**
   * Setting each bound field to null drops the fragment's hold on views of a layout that is going
   * away.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.searchItems = null;
    target.oopsView = null;
    target.oopsMessage = null;
  }
}
