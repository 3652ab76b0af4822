/*
 * Wires PhotoAttachmentAdapter.ViewHolder to its layout for ButterKnife. bind finds each of the
 * four views by id in the source, casts it to the field's type and assigns it to the holder's
 * package-visible field. unbind sets the same fields back to null.
 */
package com.melmetec.app.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class PhotoAttachmentAdapter$ViewHolder$$ViewBinder<T extends PhotoAttachmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.attachContainer, "field 'attachContainer'");
    target.attachContainer = finder.castView(view, R.id.attachContainer, "field 'attachContainer'");
    view = finder.findRequiredView(source, R.id.attach, "field 'attach'");
    target.attach = finder.castView(view, R.id.attach, "field 'attach'");
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
  }

  /**
   * Drops the view references so the holder no longer points at the views.
   */
  @Override public void unbind(T target) {
    target.attachContainer = null;
    target.attach = null;
    target.remove = null;
    target.thumbnail = null;
  }
}
