/*
 * Connects the five view fields of a catalog child holder to views in the source and releases them
 * again. bind looks each id up with findRequiredView, which fails with the quoted field name when
 * the view is absent. castView then assigns the view with the field's declared type, and unbind
 * nulls the same fields.
 */
package com.melmetec.app.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class BaseCatalogChildViewHolder$$ViewBinder<T extends BaseCatalogChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = finder.castView(view, R.id.sum, "field 'sum'");
    view = finder.findRequiredView(source, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    target.imageLoadingProgress = finder.castView(view, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
  }

  /**
   * Clears every field that bind set, so the holder no longer keeps the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.sum = null;
    target.imageLoadingProgress = null;
    target.info = null;
  }
}
