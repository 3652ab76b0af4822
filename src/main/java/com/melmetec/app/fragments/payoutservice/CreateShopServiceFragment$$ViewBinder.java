/*
 * Binds the create fragment's add-to-cart and pay-now buttons after the base binder runs, sending
 * each click through a debouncing listener to the fragment's handler; unbind clears both fields
 * after the base unbind.
 */
package com.melmetec.app.fragments.payoutservice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class CreateShopServiceFragment$$ViewBinder<T extends CreateShopServiceFragment> extends BaseShopServiceFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder fills the shared fields first, so this class only adds the two buttons.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.add_to_cart, "field 'addToCart' and method 'addToCartClicked'");
    target.addToCart = finder.castView(view, R.id.add_to_cart, "field 'addToCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addToCartClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'payNowClicked'");
    target.payNow = finder.castView(view, R.id.pay_now, "field 'payNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payNowClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the buttons drops references to views that are gone.
    target.addToCart = null;
    target.payNow = null;
  }
}
