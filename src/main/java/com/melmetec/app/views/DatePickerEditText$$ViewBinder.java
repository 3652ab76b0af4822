/*
 * A ButterKnife binder that fills DatePickerEditText's icon and editText fields with the views
 * found by id in source, and sets them back to null on unbind.
 */
package com.melmetec.app.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class DatePickerEditText$$ViewBinder<T extends com.melmetec.app.views.DatePickerEditText> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is missing; the quoted field name is used only
    // in that error message.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  @Override
  public void unbind(T target) {
    target.icon = null;
    target.editText = null;
  }
}
