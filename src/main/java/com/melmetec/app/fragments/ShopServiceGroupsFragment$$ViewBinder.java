/*
 * Connects ShopServiceGroupsFragment's toolbar and serviceGroups fields to the views with those
 * ids through findRequiredView, so a missing view fails during bind; unbind sets both fields back
 * to null.
 */
package com.melmetec.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ShopServiceGroupsFragment$$ViewBinder<T extends ShopServiceGroupsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.service_groups, "field 'serviceGroups'");
        target.serviceGroups = finder.castView(view, R.id.service_groups, "field 'serviceGroups'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.serviceGroups = null;
    }
}
