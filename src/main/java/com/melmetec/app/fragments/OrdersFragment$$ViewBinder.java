/*
 * Connects each bound field of OrdersFragment to its view in the inflated layout. Clicks on the
 * date label and on the previous and next arrows are routed to the fragment's handlers, and unbind
 * clears the view fields again.
 */
package com.melmetec.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.melmetec.app.R;

public class OrdersFragment$$ViewBinder<T extends com.melmetec.app.fragments.OrdersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if an id is missing, so every id listed
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'filterTagLayout'");
    target.filterTagLayout = finder.castView(view, R.id.flowLayout, "field 'filterTagLayout'");
    view = finder.findRequiredView(source, R.id.date, "field 'dateTextView' and method 'dateClicked'");
    target.dateTextView = finder.castView(view, R.id.date, "field 'dateTextView'");
    // Clicks go through ButterKnife's debouncing listener, which suppresses a rapid second click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.orders, "field 'orders'");
    target.orders = finder.castView(view, R.id.orders, "field 'orders'");
    view = finder.findRequiredView(source, R.id.date_pager, "field 'datePager'");
    // datePager is declared as a plain View, so no cast is needed.
    target.datePager = view;
    view = finder.findRequiredView(source, R.id.orderNotFound, "field 'orderNotFound'");
    target.orderNotFound = finder.castView(view, R.id.orderNotFound, "field 'orderNotFound'");
    // The previous and next views get click listeners but no fields.
    view = finder.findRequiredView(source, R.id.previous, "method 'previousClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'nextClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.toolbar = null;
    target.filterTagLayout = null;
    target.dateTextView = null;
    target.orders = null;
    target.datePager = null;
    target.orderNotFound = null;
  }
}
