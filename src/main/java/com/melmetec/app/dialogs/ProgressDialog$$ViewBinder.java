/*
 * Binds a ProgressDialog's layout views to its fields and connects the cancel and retry buttons to
 * its handlers. bind looks up each id as a required view, so a missing id fails binding with a
 * message naming the field or method. unbind clears the view fields again.
 */
package com.melmetec.app.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class ProgressDialog$$ViewBinder<T extends ProgressDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup string names the field or method that needs the view, so a failed lookup says what
   * was being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_step, "field 'currentStep'");
    target.currentStep = finder.castView(view, R.id.current_step, "field 'currentStep'");
    view = finder.findRequiredView(source, R.id.progress_steps, "field 'progressSteps'");
    target.progressSteps = finder.castView(view, R.id.progress_steps, "field 'progressSteps'");
    view = finder.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
    target.buttonContainer = finder.castView(view, R.id.buttonContainer, "field 'buttonContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.progressContent, "field 'progressContent'");
    target.progressContent = finder.castView(view, R.id.progressContent, "field 'progressContent'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancelClicked'");
    // DebouncingOnClickListener folds taps that arrive close together into one call, so a double
    // tap does not report the cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'retryClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClicked();
      }
    });
  }

  /**
   * Only the six view fields are nulled, and the click listeners stay set on the views. Handlers
   * that touch views check currentStep for null for this reason.
   */
  @Override public void unbind(T target) {
    target.currentStep = null;
    target.progressSteps = null;
    target.buttonContainer = null;
    target.title = null;
    target.loading = null;
    target.progressContent = null;
  }
}
