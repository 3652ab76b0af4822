/*
 * Connects the views of the fragment's layout to its fields and routes clicks on the add button to
 * its add() method. bind looks up each required id and casts the view to the field's type. unbind
 * clears the fields so they do not hold on to views that are gone.
 */
package com.melmetec.app.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;
import com.melmetec.icore.views.KeyValueView;

public class ShopOfferModelFragment$$ViewBinder<T extends ShopOfferModelFragment>
            implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, since each view is stored in its field right after
        // it is found and cast.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = (EditText) finder.castView(view, R.id.price, "field 'price'");
        view = (View) finder.findRequiredView(source, R.id.category, "field 'category'");
        target.category = (Spinner) finder.castView(view, R.id.category, "field 'category'");
        view = (View) finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = (Spinner) finder.castView(view, R.id.type, "field 'type'");
        view = (View) finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = (KeyValueView) finder.castView(view, R.id.description, "field 'description'");
        // The add lookup names both the field and the method, so a missing view reports both uses.
        view = (View) finder.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
        target.add = (Button) finder.castView(view, R.id.add, "field 'add'");
        // DebouncingOnClickListener ignores rapid repeat taps, which keeps a double tap from
        // starting two create requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the views be collected after the fragment's view is
        // destroyed.
        target.toolbar = null;
        target.price = null;
        target.category = null;
        target.type = null;
        target.description = null;
        target.add = null;
    }
}
