/*
 * Feeds a spinner whose first entry is a hint. bindData rebuilds the list as null followed by the
 * given items, getItem maps positions onto that list, and bindView shows the hint text for null
 * and getItemStringValue's text for anything else. setHint and bindData both call
 * notifyDataSetChanged so the spinner redraws with the new text or entries.
 */
package com.melmetec.app.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner items headed by a hint entry: position 0 holds null and shows the hint (a filter's "not
 * chosen"), the items follow, each shown by getItemStringValue.
 */
public abstract class BaseHintSpinnerAdapter<T> extends BaseAdapter {

    private final Context context;
    protected final List<T> data = new ArrayList<>();
    /**
     * Empty until setHint is called, so the hint entry shows blank text by default.
     */
    private String hint = "";

    public BaseHintSpinnerAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseHintSpinnerAdapter(Context context, List<T> items) {
        this.context = context;
        // Going through bindData puts the hint's null in place even when the item list is empty,
        // so the spinner always has at least one entry.
        bindData(items);
    }

    protected abstract String getItemStringValue(@NonNull T item);

    public Context getContext() {
        return context;
    }

    public void setHint(String hint) {
        this.hint = hint;
        notifyDataSetChanged();
    }

    public void bindData(List<T> items) {
        data.clear();
        // The null at index 0 is what the hint rests on, so every real item sits one position
        // later than in the list passed in.
        data.add(null);
        // A null among the items would also show as the hint, and getPosObject(null) would still
        // give 0, the first null.
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The entries as the spinner holds them, the hint's null first.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * The spinner position of the object, or -1.
     */
    public int getPosObject(T object) {
        // Counts the hint, so the first item passed to bindData is at 1.
        return data.indexOf(object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // A position out of range gives null, so bindView shows the hint text instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused whatever layout it came from; only a new one is inflated from
        // the given layout.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        T item = getItem(position);
        view.setText(item == null ? hint : getItemStringValue(item));
        return view;
    }
}
