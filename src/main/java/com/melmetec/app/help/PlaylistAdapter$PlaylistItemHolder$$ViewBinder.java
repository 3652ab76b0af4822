/*
 * Fills a playlist row holder's title, description and preview fields from the row view, casting
 * each to its declared widget type, and sets the same three fields to null in unbind. Each lookup
 * is required, so the row layout must contain all three ids.
 */
package com.melmetec.app.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class PlaylistAdapter$PlaylistItemHolder$$ViewBinder<T extends PlaylistAdapter.PlaylistItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playlist_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.playlist_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.playlist_item_description, "field 'description'");
    target.description = finder.castView(view, R.id.playlist_item_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.playlist_item_preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.playlist_item_preview, "field 'preview'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.description = null;
    target.preview = null;
  }
}
