/*
 * Binds the text area's container, label and edit text fields from their resource ids, and clears
 * them again on unbind.
 */
package com.melmetec.app.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

// Generated code from Butter Knife. Do not modify!
public class TextArea$$ViewBinder<T extends TextArea> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the source must contain all three ids or binding fails at the
   * first missing one.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  /**
   * After this runs, getText and the focus highlight throw if they are called.
   */
  @Override
  public void unbind(T target) {
    target.container = null;
    target.label = null;
    target.editText = null;
  }
}
