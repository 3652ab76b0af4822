/*
 * Binds HelpOnStartActivity's help text view and sends clicks on the ready button to
 * gotoLoginActivity through a debouncing listener; unbind clears only helpText.
 */
package com.melmetec.app.help;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class HelpOnStartActivity$$ViewBinder<T extends HelpOnStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help_text, "field 'helpText'");
    target.helpText = finder.castView(view, R.id.help_text, "field 'helpText'");
    view = finder.findRequiredView(source, R.id.ready, "method 'gotoLoginActivity'");
    // Debouncing stops a double tap from opening the login screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLoginActivity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.helpText = null;
  }
}
