/*
 * Binds the edit fragment's remove and save buttons on top of the base binder's fields, sending
 * each debounced click to removeFromCartClicked or saveClicked; unbind nulls both buttons after
 * the base unbind.
 */
package com.melmetec.app.fragments.payoutservice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class EditShopServiceFragment$$ViewBinder<T extends EditShopServiceFragment> extends BaseShopServiceFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Shared fields are bound by the base binder before these two buttons.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.cart_item_btn_remove, "field 'btnCancel' and method 'removeFromCartClicked'");
    target.btnCancel = finder.castView(view, R.id.cart_item_btn_remove, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.removeFromCartClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.cart_item_btn_save, "field 'btnSave' and method 'saveClicked'");
    target.btnSave = finder.castView(view, R.id.cart_item_btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields keeps the fragment from holding views after they are destroyed.
    target.btnCancel = null;
    target.btnSave = null;
  }
}
