/*
 * Connects the print-status view to its child views. bind looks up nine views by resource id,
 * casts each one into the matching field of the target, and attaches debounced click listeners to
 * the skip, repeat and continue-printing buttons that call the target's handler methods. unbind
 * clears the nine fields again. The source must already hold the inflated layout, because every
 * lookup is required.
 */
package com.melmetec.app.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

// Generated code from Butter Knife. Do not modify!
public class PrintCheckView$$ViewBinder<T extends PrintCheckView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the one local view variable. findRequiredView fails with the quoted
   * description when the id is missing from source, so binding stops at the first missing view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusIcon, "field 'statusIcon'");
    target.statusIcon = finder.castView(view, R.id.statusIcon, "field 'statusIcon'");
    view = finder.findRequiredView(source, R.id.instruction, "field 'instruction'");
    target.instruction = finder.castView(view, R.id.instruction, "field 'instruction'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.instructionStageContentInstruction, "field 'instructionStageContentInstruction'");
    target.instructionStageContentInstruction = finder.castView(view, R.id.instructionStageContentInstruction, "field 'instructionStageContentInstruction'");
    view = finder.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
    target.buttonContainer = finder.castView(view, R.id.buttonContainer, "field 'buttonContainer'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    // The skip view is both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'finishClicked'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so rapid taps call finishClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.finishClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.printCheckErrorInstruction, "field 'printCheckErrorInstruction'");
    target.printCheckErrorInstruction = finder.castView(view, R.id.printCheckErrorInstruction, "field 'printCheckErrorInstruction'");
    view = finder.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'repeatClicked'");
    target.repeat = finder.castView(view, R.id.repeat, "field 'repeat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.repeatClicked();
        }
      });
    // continuePrinting gets a listener but no field. It is looked up only to attach the click
    // handler, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.continuePrinting, "method 'continuePrintingClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.continuePrintingClicked();
        }
      });
  }

  /**
   * Nulls the same nine fields that bind set, so calls that use them afterwards, such as
   * updatePrinterStageStatus, throw NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.statusIcon = null;
    target.instruction = null;
    target.progressBar = null;
    target.instructionStageContentInstruction = null;
    target.buttonContainer = null;
    target.description = null;
    target.skip = null;
    target.printCheckErrorInstruction = null;
    target.repeat = null;
  }
}
