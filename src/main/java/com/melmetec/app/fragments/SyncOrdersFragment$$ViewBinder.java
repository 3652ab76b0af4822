/*
 * Connects the views of SyncOrdersFragment's layout to its fields and handlers. bind looks up each
 * required view in source, casts it into the matching field, and attaches listeners that forward
 * events to the fragment. unbind nulls those fields again, so the fields are usable only between
 * the two calls.
 */
package com.melmetec.app.fragments;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class SyncOrdersFragment$$ViewBinder<T extends SyncOrdersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, putting the description string in
    // its error message, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ordersAmount, "field 'ordersAmount'");
    target.ordersAmount = finder.castView(view, R.id.ordersAmount, "field 'ordersAmount'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.fromDate, "field 'fromDate' and method 'fromDateCheckedChanged'");
    target.fromDate = finder.castView(view, R.id.fromDate, "field 'fromDate'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.fromDateCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.datePickerEditText, "field 'datePickerEditText' and method 'datePickerEditTextClicked'");
    target.datePickerEditText = finder.castView(view, R.id.datePickerEditText, "field 'datePickerEditText'");
    // A debouncing listener ignores a click that follows another too closely, so a double tap
    // opens the picker or starts a sync only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.datePickerEditTextClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.backClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.proceed, "method 'proceedClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.proceedClicked();
        }
      });
  }

  /**
   * Only the four bound fields are cleared; back and proceed get listeners but no fields.
   */
  @Override public void unbind(T target) {
    target.ordersAmount = null;
    target.radioGroup = null;
    target.fromDate = null;
    target.datePickerEditText = null;
  }
}
