/*
 * Wires OperationsReportActivity's annotated fields and click handlers to the views of its layout.
 * bind finds each view by id, casts it into its field and sets a click listener that calls the
 * matching handler; unbind clears the view fields. The date view gets both a field and a click
 * handler, while the previous and next views only get handlers.
 */
package com.melmetec.app;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OperationsReportActivity$$ViewBinder<T extends OperationsReportActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
        // findRequiredView throws when the id is missing, with the field or method name in the
        // message, so a layout without one of these views fails here at once.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = (View) finder.findRequiredView(source, R.id.total, "field 'total'");
		target.total = finder.castView(view, R.id.total, "field 'total'");
		view = (View) finder.findRequiredView(source, R.id.operationsNumber, "field 'operationsNumber'");
		target.operationsNumber = finder.castView(view, R.id.operationsNumber, "field 'operationsNumber'");
		view = (View) finder.findRequiredView(source, R.id.reports, "field 'reports'");
		target.reports = finder.castView(view, R.id.reports, "field 'reports'");
		view = (View) finder.findRequiredView(source, R.id.date, "field 'dateTextView' and method 'dateClicked'");
		target.dateTextView = finder.castView(view, R.id.date, "field 'dateTextView'");
		// DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
		// tap does not open two date pickers or move the day twice.
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View view2) {
				target.dateClicked();
			}

		});
		view = (View) finder.findRequiredView(source, R.id.previous, "method 'previousClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View view2) {
				target.previousClicked();
			}

		});
		view = (View) finder.findRequiredView(source, R.id.next, "method 'nextClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			public void doClick(View view2) {
				target.nextClicked();
			}

		});
	}

	@Override
	public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.toolbar = null;
		target.total = null;
		target.operationsNumber = null;
		target.reports = null;
		target.dateTextView = null;
	}

}
