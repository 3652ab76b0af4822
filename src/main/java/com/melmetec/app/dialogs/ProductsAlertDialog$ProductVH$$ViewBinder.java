/*
 * Fills a product row holder's eight view fields from the row and clears them again. bind finds
 * each id as a required view and casts it to the field's declared type. unbind sets the same eight
 * fields to null.
 */
package com.melmetec.app.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

// Generated code from Butter Knife. Do not modify!
public class ProductsAlertDialog$ProductVH$$ViewBinder<T extends com.melmetec.app.dialogs.ProductsAlertDialog.ProductVH> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row's item view, which the holder's constructor passes to ButterKnife.bind.
   * A missing id makes the lookup fail, with the quoted field name as the description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    // imageContainer is declared as a plain View, so the found view is assigned without castView.
    // Every other field needs a cast to its narrower type.
    target.imageContainer = view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    target.imageLoadingProgress = finder.castView(view, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.quantityText, "field 'quantityText'");
    target.quantityText = finder.castView(view, R.id.quantityText, "field 'quantityText'");
    view = finder.findRequiredView(source, R.id.priceText, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.priceText, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = finder.castView(view, R.id.sum, "field 'sum'");
    view = finder.findRequiredView(source, R.id.discountLayout, "field 'discountLayout'");
    target.discountLayout = finder.castView(view, R.id.discountLayout, "field 'discountLayout'");
  }

  /**
   * Clears exactly the fields bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.imageContainer = null;
    target.image = null;
    target.imageLoadingProgress = null;
    target.title = null;
    target.quantityText = null;
    target.priceText = null;
    target.sum = null;
    target.discountLayout = null;
  }
}
