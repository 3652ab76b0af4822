/*
 * Copies each view of the product edit screen into the matching field of a ProductEditActivity,
 * and clears those fields again. bind looks up every view by its resource ID through the Finder.
 * The Finder fails with the quoted field description if a view is missing, then casts the view to
 * the field's type. unbind sets the same fields to null so the views can be released. bind needs
 * the activity's layout to be set first, which ProductEditActivity does in onCreate before calling
 * ButterKnife.bind.
 */
package com.melmetec.app;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.icore.views.NumberPickerView;

public class ProductEditActivity$$ViewBinder<T extends ProductEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each pair of lines finds a required view and
    // then casts it into its field.
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.image, "field 'offerImage'");
    target.offerImage = finder.castView(view, R.id.image, "field 'offerImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'offerTitle'");
    target.offerTitle = finder.castView(view, R.id.title, "field 'offerTitle'");
    view = finder.findRequiredView(source, R.id.article, "field 'article'");
    target.article = finder.castView(view, R.id.article, "field 'article'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    // The info field is declared as a plain View, so it is assigned without a cast.
    target.info = view;
    view = finder.findRequiredView(source, R.id.sum, "field 'textSum'");
    target.textSum = finder.castView(view, R.id.sum, "field 'textSum'");
    view = finder.findRequiredView(source, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    target.imageLoadingProgress = finder.castView(view, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    view = finder.findRequiredView(source, R.id.cart_item_unit, "field 'textUnit'");
    target.textUnit = finder.castView(view, R.id.cart_item_unit, "field 'textUnit'");
    view = finder.findRequiredView(source, R.id.number_picker_view, "field 'numberPickerView'");
    target.numberPickerView = finder.castView(view, R.id.number_picker_view, "field 'numberPickerView'");
    view = finder.findRequiredView(source, R.id.cart_item_cost, "field 'textCost'");
    target.textCost = finder.castView(view, R.id.cart_item_cost, "field 'textCost'");
    view = finder.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
    target.discountLayout = finder.castView(view, R.id.discountLayout, "field 'discountLayout'");
    view = finder.findRequiredView(source, R.id.btn_discount, "field 'btnDiscount'");
    target.btnDiscount = finder.castView(view, R.id.btn_discount, "field 'btnDiscount'");
    view = finder.findRequiredView(source, R.id.cart_item_btn_remove, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.cart_item_btn_remove, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.cart_item_btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.cart_item_btn_save, "field 'btnSave'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is nulled here, in the same order. A field added to bind needs a
    // matching line here, or it keeps its view after unbinding.
    target.toolbar = null;
    target.appBarLayout = null;
    target.offerImage = null;
    target.offerTitle = null;
    target.article = null;
    target.info = null;
    target.textSum = null;
    target.imageLoadingProgress = null;
    target.textUnit = null;
    target.numberPickerView = null;
    target.textCost = null;
    target.discountLayout = null;
    target.btnDiscount = null;
    target.btnCancel = null;
    target.btnSave = null;
  }
}
