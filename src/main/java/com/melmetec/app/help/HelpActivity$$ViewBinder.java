/*
 * Connects HelpActivity's views and click handlers. bind looks up each id as a required view,
 * casts the toolbar and playlist to their field types, and stores the loading and error containers
 * as plain views. It also wires the reload and instruction buttons to loadPlaylist and
 * openInstruction through debouncing listeners. unbind clears only the four view fields and leaves
 * the listeners on the views.
 */
package com.melmetec.app.help;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // A required lookup fails if the layout lacks this id, so the layout must contain every id
    // bound here.
    view = finder.findRequiredView(source, R.id.playlist_view, "field 'playlist'");
    target.playlist = finder.castView(view, R.id.playlist_view, "field 'playlist'");
    view = finder.findRequiredView(source, R.id.playlist_loading, "field 'playlistLoading'");
    target.playlistLoading = view;
    view = finder.findRequiredView(source, R.id.playlist_reload_container, "field 'playlistError'");
    target.playlistError = view;
    view = finder.findRequiredView(source, R.id.playlist_reload, "method 'loadPlaylist'");
    // Debouncing drops a rapid repeat click, so a double tap does not start two loads back to
    // back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadPlaylist();
      }
    });
    view = finder.findRequiredView(source, R.id.instruction_button, "method 'openInstruction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInstruction();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the activity from holding views after it is unbound.
    target.toolbar = null;
    target.playlist = null;
    target.playlistLoading = null;
    target.playlistError = null;
  }
}
