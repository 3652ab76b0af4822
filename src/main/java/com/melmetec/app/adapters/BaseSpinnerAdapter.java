/*
 * Fills an ArrayAdapter with the items and replaces the text of each row. The superclass inflates
 * the platform's simple spinner layouts, then label sets their text to toText's result for the
 * item at that position, both for the closed spinner and for its dropdown.
 */
package com.melmetec.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import rx.functions.Func1;

/**
 * Spinner items, each shown by the text that the given function makes of it; getItem gives the
 * item itself.
 */
public class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {

    private final Func1<T, String> toText;

    public BaseSpinnerAdapter(Context context, List<T> items, Func1<T, String> toText) {
        super(context, android.R.layout.simple_spinner_item);
        // Without this the dropdown rows would use the same layout as the closed spinner.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.toText = toText;
        setData(items);
    }

    public void setData(List<T> items) {
        // clear and addAll each notify the spinner by default, so setData swaps the whole list in
        // one call.
        clear();
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    private View label(View view, int position) {
        ((TextView) view).setText(toText.call(getItem(position)));
        return view;
    }
}
