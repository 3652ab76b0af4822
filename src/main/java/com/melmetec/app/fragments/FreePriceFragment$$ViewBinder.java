/*
 * Generated binder that wires the fragment's view fields and click handlers. bind looks up each
 * required view in the source by id, casts it to the field's type and assigns it, and attaches
 * debounced listeners for the two buttons that call the fragment's handlers. unbind clears the
 * same fields so the fragment no longer references the views.
 */
package com.melmetec.app.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class FreePriceFragment$$ViewBinder<T extends FreePriceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.currency, "field 'currency'");
    target.currency = finder.castView(view, R.id.currency, "field 'currency'");
    // The description names both the field and the method; findRequiredView reports it in the
    // error when no view with this id exists, rather than returning null.
    view = finder.findRequiredView(source, R.id.add_to_cart, "field 'addToCart' and method 'addToCart'");
    target.addToCart = finder.castView(view, R.id.add_to_cart, "field 'addToCart'");
    // The listener goes on the found view, the same object stored in addToCart; the debouncing
    // base class drops repeated clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'payNow'");
    target.payNow = finder.castView(view, R.id.pay_now, "field 'payNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payNow();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.price = null;
    target.comment = null;
    target.currency = null;
    target.addToCart = null;
    target.payNow = null;
  }
}
