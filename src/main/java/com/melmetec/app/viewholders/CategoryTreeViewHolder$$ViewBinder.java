/*
 * Wires a CategoryTreeViewHolder to its layout: bind looks up the arrow button, the name text and
 * the name container by id in the source and stores them in the holder's fields, and unbind clears
 * those same three fields.
 */
package com.melmetec.app.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class CategoryTreeViewHolder$$ViewBinder<T extends CategoryTreeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is used only in the error ButterKnife raises when this id is not found
    // in the source.
    view = finder.findRequiredView(source, R.id.arrowIcon, "field 'arrowIcon'");
    target.arrowIcon = (ImageButton) finder.castView(view, R.id.arrowIcon, "field 'arrowIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.nameContainer, "field 'nameContainer'");
    target.nameContainer = view;
  }

  @Override public void unbind(T target) {
    target.arrowIcon = null;
    target.name = null;
    target.nameContainer = null;
  }
}
