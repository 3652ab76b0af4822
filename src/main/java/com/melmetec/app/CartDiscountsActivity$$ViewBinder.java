/*
 * Binds the six view fields of CartDiscountsActivity to views in the source by resource id, then
 * clears them again. bind casts each found view to its field's type, except for the two fields
 * declared as plain View; unbind sets every field back to null.
 */
package com.melmetec.app;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

public class CartDiscountsActivity$$ViewBinder<T extends CartDiscountsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids makes binding fail here instead
   * of leaving a null field; the quoted text names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.manual_discount_layout, "field 'manualDiscountLayout'");
    target.manualDiscountLayout = finder.<SwipeLayout>castView(view, R.id.manual_discount_layout, "field 'manualDiscountLayout'");
    view = finder.findRequiredView(source, R.id.manual_discount, "field 'manualDiscount'");
    target.manualDiscount = view;
    view = finder.findRequiredView(source, R.id.manual_discount_remove, "field 'manualDiscountRemove'");
    target.manualDiscountRemove = view;
    view = finder.findRequiredView(source, R.id.btnRemove, "field 'btnRemove'");
    target.btnRemove = finder.<Button>castView(view, R.id.btnRemove, "field 'btnRemove'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
    target.btnSave = finder.<Button>castView(view, R.id.btnSave, "field 'btnSave'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.manualDiscountLayout = null;
    target.manualDiscount = null;
    target.manualDiscountRemove = null;
    target.btnRemove = null;
    target.btnSave = null;
  }
}
