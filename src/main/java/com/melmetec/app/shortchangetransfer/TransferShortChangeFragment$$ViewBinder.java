/*
 * Binds the fragment's add-to-cart and pay buttons from the inflated view after the base binder
 * has bound its own views. Taps on pay go through a debouncing listener to payNowClicked, and
 * unbind clears both fields after the base unbind.
 */
package com.melmetec.app.shortchangetransfer;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;
import com.melmetec.app.fragments.payoutservice.BaseShopServiceFragment$$ViewBinder;

public class TransferShortChangeFragment$$ViewBinder<T extends TransferShortChangeFragment> extends BaseShopServiceFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both views are required, so binding fails if the layout lacks either id.
    view = finder.findRequiredView(source, R.id.add_to_cart, "field 'addToCart'");
    target.addToCart = finder.castView(view, R.id.add_to_cart, "field 'addToCart'");
    view = finder.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'payNowClicked'");
    target.payNow = finder.castView(view, R.id.pay_now, "field 'payNow'");
    // The debouncing listener drops a second tap that comes right after the first, which adds to
    // the fragment's own pay latch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payNowClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.addToCart = null;
    target.payNow = null;
  }
}
