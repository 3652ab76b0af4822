/*
 * Binds FavoritesFragment's toolbar, favorites list, empty-state view with its message text, and
 * swipe-to-refresh layout to their views by id through ButterKnife. Every lookup is required, so a
 * missing id fails the whole bind. unbind nulls all five fields so the fragment no longer refers
 * to the old views.
 */
package com.melmetec.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class FavoritesFragment$$ViewBinder<T extends FavoritesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.favorites, "field 'favorites'");
    target.favorites = finder.castView(view, R.id.favorites, "field 'favorites'");
    view = finder.findRequiredView(source, R.id.oops, "field 'oopsView'");
    // No cast is needed because oopsView is declared as a plain View.
    target.oopsView = view;
    view = finder.findRequiredView(source, R.id.message, "field 'oopsMessage'");
    target.oopsMessage = finder.castView(view, R.id.message, "field 'oopsMessage'");
    view = finder.findRequiredView(source, R.id.swipeToRefresh, "field 'swipeToRefresh'");
    target.swipeToRefresh = finder.castView(view, R.id.swipeToRefresh, "field 'swipeToRefresh'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.favorites = null;
    target.oopsView = null;
    target.oopsMessage = null;
    target.swipeToRefresh = null;
  }
}
