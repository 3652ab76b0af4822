/*
 * Binds the activity's layout views to its fields and clears them again. bind looks up each
 * required view by resource id from the source through the Finder and casts it to the field's
 * type, while unbind sets all eight fields back to null. The quoted text passed with each id names
 * the target field for the Finder's messages. bind can only succeed after the layout is set, since
 * every lookup is a required one.
 */
package com.melmetec.app;

import android.view.View;

import butterknife.ButterKnife;

public class SelectServiceInActivity$$ViewBinder<T extends SelectServiceInActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.service_in_list, "field 'serviceList'");
        target.serviceList = finder.castView(view, R.id.service_in_list, "field 'serviceList'");
        view = finder.findRequiredView(source, R.id.sum, "field 'orderSum'");
        target.orderSum = finder.castView(view, R.id.sum, "field 'orderSum'");
        view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
        target.orderPrice = finder.castView(view, R.id.order_price, "field 'orderPrice'");
        // discountLayout is declared as a plain View, so the found view is assigned directly
        // without a castView step.
        target.discountLayout = finder.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'");
        view = finder.findRequiredView(source, R.id.order_discount, "field 'orderDiscount'");
        target.orderDiscount = finder.castView(view, R.id.order_discount, "field 'orderDiscount'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.phoneOrEmailView, "field 'phoneOrEmailView'");
        target.phoneOrEmailView = finder.castView(view, R.id.phoneOrEmailView, "field 'phoneOrEmailView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the activity release its views; reading these fields after
        // unbind yields null.
        target.serviceList = null;
        target.orderSum = null;
        target.orderPrice = null;
        target.discountLayout = null;
        target.orderDiscount = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.phoneOrEmailView = null;
    }
}
