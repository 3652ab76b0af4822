/*
 * Connects ShopOfferFragment's seven view fields to the views with matching ids in the given
 * source, and clears them again on unbind. Each lookup uses findRequiredView, so a layout lacking
 * any of these ids fails during bind instead of leaving a null field. castView then converts each
 * found view to its field's type, and the field name is passed for the failure message.
 */
package com.melmetec.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ShopOfferFragment$$ViewBinder<T extends ShopOfferFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.images, "field 'images'");
        target.images = finder.castView(view, R.id.images, "field 'images'");
        view = finder.findRequiredView(source, R.id.imagesIndicator, "field 'imagesIndicator'");
        target.imagesIndicator = finder.castView(view, R.id.imagesIndicator, "field 'imagesIndicator'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
        target.sum = finder.castView(view, R.id.sum, "field 'sum'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.actions, "field 'actions'");
        target.actions = finder.castView(view, R.id.actions, "field 'actions'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every view field releases the fragment's hold on the views once its layout is
        // gone.
        target.toolbar = null;
        target.images = null;
        target.imagesIndicator = null;
        target.title = null;
        target.sum = null;
        target.description = null;
        target.actions = null;
    }
}
