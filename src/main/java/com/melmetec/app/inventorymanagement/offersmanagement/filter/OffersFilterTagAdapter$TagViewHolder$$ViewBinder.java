/*
 * Wires a TagViewHolder to the tag item layout. bind() looks up the views with ids text and close,
 * with the finder failing if either is missing, and casts them into the holder's fields. unbind()
 * clears both fields so the holder drops its view references.
 */
package com.melmetec.app.inventorymanagement.offersmanagement.filter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OffersFilterTagAdapter$TagViewHolder$$ViewBinder<T extends OffersFilterTagAdapter.TagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
  }

  @Override
  public void unbind(T target) {
    target.text = null;
    target.close = null;
  }
}
