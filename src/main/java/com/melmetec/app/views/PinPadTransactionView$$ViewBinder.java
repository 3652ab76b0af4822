/*
 * A ButterKnife binder for PinPadTransactionView that builds on the PrintCheckView binder. It
 * binds the number, icon and label view for each of the three stage indicators, plus the content
 * container. It also wires the repeat and skip buttons to the view's repeatClicked and
 * finishClicked methods. Unbind clears the fields bound here after the parent binder has cleared
 * its own.
 */
package com.melmetec.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class PinPadTransactionView$$ViewBinder<T extends com.melmetec.app.views.PinPadTransactionView> extends PrintCheckView$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the fields inherited from PrintCheckView are already set
    // before this class's views are looked up.
    super.bind(finder, target, source);

    View view;
    // The ids and the field names differ; the quoted name is used only in the error message when a
    // view is missing.
    view = finder.findRequiredView(source, R.id.instructionStageTextNumber, "field 'instructionStageIndicatorTextNumber'");
    target.instructionStageIndicatorTextNumber = finder.castView(view, R.id.instructionStageTextNumber, "field 'instructionStageIndicatorTextNumber'");
    view = finder.findRequiredView(source, R.id.transactionStageTextNumber, "field 'transactionStageIndicatorTextNumber'");
    target.transactionStageIndicatorTextNumber = finder.castView(view, R.id.transactionStageTextNumber, "field 'transactionStageIndicatorTextNumber'");
    view = finder.findRequiredView(source, R.id.printerStageTextNumber, "field 'printerStageIndicatorTextNumber'");
    target.printerStageIndicatorTextNumber = finder.castView(view, R.id.printerStageTextNumber, "field 'printerStageIndicatorTextNumber'");
    view = finder.findRequiredView(source, R.id.instructionStageIcon, "field 'instructionStageIndicatorIcon'");
    target.instructionStageIndicatorIcon = finder.castView(view, R.id.instructionStageIcon, "field 'instructionStageIndicatorIcon'");
    view = finder.findRequiredView(source, R.id.transactionStageIcon, "field 'transactionStageIndicatorIcon'");
    target.transactionStageIndicatorIcon = finder.castView(view, R.id.transactionStageIcon, "field 'transactionStageIndicatorIcon'");
    view = finder.findRequiredView(source, R.id.printerStageIcon, "field 'printerStageIndicatorIcon'");
    target.printerStageIndicatorIcon = finder.castView(view, R.id.printerStageIcon, "field 'printerStageIndicatorIcon'");
    view = finder.findRequiredView(source, R.id.instructionStageText, "field 'instructionStageIndicatorText'");
    target.instructionStageIndicatorText = finder.castView(view, R.id.instructionStageText, "field 'instructionStageIndicatorText'");
    view = finder.findRequiredView(source, R.id.transactionStageText, "field 'transactionStageIndicatorText'");
    target.transactionStageIndicatorText = finder.castView(view, R.id.transactionStageText, "field 'transactionStageIndicatorText'");
    view = finder.findRequiredView(source, R.id.printerStageText, "field 'printerStageIndicatorText'");
    target.printerStageIndicatorText = finder.castView(view, R.id.printerStageText, "field 'printerStageIndicatorText'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    // The container is stored as a plain View, so it needs no cast.
    target.contentContainer = view;
    // The repeat button is not kept in a field; it is used only to attach the click handler.
    view = finder.findRequiredView(source, R.id.repeat, "method 'repeatClicked'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so one tap does not trigger repeatClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.repeatClicked();
        }
      });
    // The skip button is bound to finishClicked, so skip and finish are the same action in the
    // view.
    view = finder.findRequiredView(source, R.id.skip, "method 'finishClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.finishClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The parent unbind runs first, then this class's fields are cleared; the click listeners on
    // repeat and skip are left attached.
    super.unbind(target);

    target.instructionStageIndicatorTextNumber = null;
    target.transactionStageIndicatorTextNumber = null;
    target.printerStageIndicatorTextNumber = null;
    target.instructionStageIndicatorIcon = null;
    target.transactionStageIndicatorIcon = null;
    target.printerStageIndicatorIcon = null;
    target.instructionStageIndicatorText = null;
    target.transactionStageIndicatorText = null;
    target.printerStageIndicatorText = null;
    target.contentContainer = null;
  }
}
