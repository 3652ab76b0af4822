package com.melmetec.app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import rx.functions.Func1;

/**
 * Spinner items, each shown by the text that the given function makes of it.
 */
public class BaseSpinnerAdapter<T> extends ArrayAdapter<String> {

    private final Func1<T, String> toText;

    public BaseSpinnerAdapter(Context context, List<T> items, Func1<T, String> toText) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.toText = toText;
        setData(items);
    }

    public void setData(List<T> items) {
        clear();
        for (T item : items) {
            add(toText.call(item));
        }
    }
}
