/*
 * Binds the views and click handlers that PayWithInputActivity declares through @Bind and
 * @OnClick. bind looks up each required view in the source by id, casts it to the field's type and
 * stores it on the target. The Next and Cancel views get debouncing click listeners that call
 * nextClicked and cancelClicked. unbind clears the five view fields but leaves the click listeners
 * on the views.
 */
package com.melmetec.app;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.icore.views.PhoneOrEmailView;

public class PayWithInputActivity$$ViewBinder<T extends PayWithInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the member in the error raised when a view with this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.text_view_total, "field 'textViewTotal'");
    target.textViewTotal = finder.castView(view, R.id.text_view_total, "field 'textViewTotal'");
    view = finder.findRequiredView(source, R.id.edit_text_input, "field 'editTextInput'");
    target.editTextInput = finder.castView(view, R.id.edit_text_input, "field 'editTextInput'");
    view = finder.findRequiredView(source, R.id.text_input_layout, "field 'textInputLayout'");
    target.textInputLayout = finder.castView(view, R.id.text_input_layout, "field 'textInputLayout'");
    view = finder.findRequiredView(source, R.id.phone_or_email_view, "field 'phoneOrEmailView'");
    target.phoneOrEmailView = finder.castView(view, R.id.phone_or_email_view, "field 'phoneOrEmailView'");
    view = finder.findRequiredView(source, R.id.next, "method 'nextClicked'");
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap does
    // not call nextClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.nextClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelClicked();
        }
      });
  }

  /**
   * Only the view fields are cleared; the activity's other state and the listeners set in bind are
   * untouched.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTotal = null;
    target.editTextInput = null;
    target.textInputLayout = null;
    target.phoneOrEmailView = null;
  }
}
