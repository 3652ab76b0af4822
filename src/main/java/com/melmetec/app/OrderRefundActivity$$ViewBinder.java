/*
 * Connects OrderRefundActivity's annotated view fields and click handler to the views in its
 * layout. bind finds each required view by id, casts it to the field's type and assigns it. It
 * also wires the selectAll view to selectAllClicked through a debouncing listener. unbind clears
 * the view fields again. The description strings name the field or method in the error raised when
 * a view is missing.
 */
package com.melmetec.app;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderRefundActivity$$ViewBinder<T extends OrderRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.products, "field 'products'");
    target.products = finder.castView(view, R.id.products, "field 'products'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    view = finder.findRequiredView(source, R.id.timeCreate, "field 'timeCreate'");
    target.timeCreate = finder.castView(view, R.id.timeCreate, "field 'timeCreate'");
    view = finder.findRequiredView(source, R.id.selectAll, "method 'selectAllClicked'");
    // The debouncing listener ignores further clicks until the current one is handled, so one tap
    // runs select-all once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on its view; only the fields are cleared.
    target.toolbar = null;
    target.products = null;
    target.total = null;
    target.quantity = null;
    target.timeCreate = null;
  }
}
