/*
 * Finds the required view with id print_check_view in the source and casts it into the activity's
 * printCheckViewImpl field; findRequiredView fails when the layout lacks that id, and unbind sets
 * the field back to null.
 */
package com.melmetec.app.printactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.app.views.PrintCheckView;

public class PrintCheckActivity$$ViewBinder<T extends com.melmetec.app.printactivity.PrintCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.print_check_view, "field 'printCheckViewImpl'");
    target.printCheckViewImpl = finder.castView(view, R.id.print_check_view, "field 'printCheckViewImpl'");
  }

  @Override public void unbind(T target) {
    target.printCheckViewImpl = null;
  }
}
