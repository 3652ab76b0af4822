/*
 * Binds the ten widget fields of a ShopOfferAddDialog to views found by id in the given source,
 * and clears them again. bind looks up each id with findRequiredView and then castView converts
 * the view to the field's declared type. The quoted field name only feeds the failure message when
 * a view is missing or of the wrong type. unbind nulls the same fields so the dialog keeps no view
 * references afterwards, so bind and unbind must list the same set of fields.
 */
package com.melmetec.app.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ShopOfferAddDialog$$ViewBinder<T extends ShopOfferAddDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines looks up one required view and then casts it, so a missing id fails
        // here before the field is assigned.
        view = finder.findRequiredView(source, R.id.image, "field 'offerImage'");
        target.offerImage = finder.castView(view, R.id.image, "field 'offerImage'");
        view = finder.findRequiredView(source, R.id.title, "field 'offerTitle'");
        target.offerTitle = finder.castView(view, R.id.title, "field 'offerTitle'");
        view = finder.findRequiredView(source, R.id.article, "field 'article'");
        target.article = finder.castView(view, R.id.article, "field 'article'");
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
        view = finder.findRequiredView(source, R.id.cart_item_ctrl_add, "field 'ctrlAdd'");
        target.ctrlAdd = finder.castView(view, R.id.cart_item_ctrl_add, "field 'ctrlAdd'");
        view = finder.findRequiredView(source, R.id.cart_item_btn_add, "field 'btnAdd'");
        target.btnAdd = finder.castView(view, R.id.cart_item_btn_add, "field 'btnAdd'");
    }

    /**
     * Clears exactly the fields set in bind; a field added to bind but not here would keep its
     * view alive.
     */
    @Override public void unbind(T target) {
        target.offerImage = null;
        target.offerTitle = null;
        target.article = null;
        target.textSum = null;
        target.imageLoadingProgress = null;
        target.textUnit = null;
        target.numberPickerView = null;
        target.textCost = null;
        target.ctrlAdd = null;
        target.btnAdd = null;
    }
}
