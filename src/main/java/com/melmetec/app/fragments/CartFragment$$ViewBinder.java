/*
 * Finds each view the cart fragment needs in the source by id, casts it to the type of the
 * matching field and stores it on the target, then hooks two views to fragment methods through
 * click listeners. `unbind` nulls the same seven fields so the fragment holds no views afterwards.
 * The description strings only name the field or method in the error raised when a required view
 * is missing or has the wrong type.
 */
package com.melmetec.app.fragments;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pay view is stored without a cast because `buttonPay` is declared as a plain `View`.
    view = finder.findRequiredView(source, R.id.pay, "field 'buttonPay'");
    target.buttonPay = view;
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = (TextView) finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = (TextView) finder.castView(view, R.id.discount, "field 'discount'");
    view = finder.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
    target.discountLayout = (ViewGroup) finder.castView(view, R.id.discountLayout, "field 'discountLayout'");
    view = finder.findRequiredView(source, R.id.moreActions, "field 'moreActions' and method 'moreActionsClicked'");
    target.moreActions = (AppCompatButton) finder.castView(view, R.id.moreActions, "field 'moreActions'");
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // double tap opens the actions menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreActionsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.close_cart, "field 'buttonCloseCart' and method 'onCloseCartClicked'");
    target.buttonCloseCart = (ImageButton) finder.castView(view, R.id.close_cart, "field 'buttonCloseCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseCartClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.list_cart, "field 'cartItems'");
    target.cartItems = (RecyclerView) finder.castView(view, R.id.list_cart, "field 'cartItems'");
  }

  @Override
  public void unbind(T target) {
    target.buttonPay = null;
    target.total = null;
    target.discount = null;
    target.discountLayout = null;
    target.moreActions = null;
    target.buttonCloseCart = null;
    target.cartItems = null;
  }
}
