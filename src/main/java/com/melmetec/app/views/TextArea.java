/*
 * A labelled multi-line text input whose label and border change color while it has focus. Every
 * constructor runs init. init inflates and binds the layout, applies the optional XML attributes
 * for line count, label text and maximum length, makes a tap anywhere in the container focus the
 * field and show the keyboard, and ties focus changes to the highlight. getText reads the current
 * input as a string.
 */
package com.melmetec.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;

public class TextArea extends LinearLayout {

    @Bind(R.id.container)
    protected LinearLayout container;
    @Bind(R.id.label)
    protected TextView label;
    @Bind(R.id.editText)
    protected EditText editText;
    /**
     * Line count applied when attributes are present but areaLines is not set. The context-only
     * constructor skips attributes entirely, so the layout's own line setting stays in place.
     */
    private static final int DEFAULT_LINES = 3;

    public TextArea(Context context) {
        super(context);
        init(null);
    }

    public TextArea(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextArea(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.text_area_view, this, true);
        ButterKnife.bind(this);
        if (attrs != null) {
            initWithAttrs(attrs);
        }
        // Tapping the container, not only the field itself, moves focus to the edit text and asks
        // the input method manager to show the keyboard.
        container.setOnClickListener((view) -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
        editText.setOnFocusChangeListener((view, hasFocus) -> highLight(hasFocus));
    }

    private void initWithAttrs(@NonNull AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextArea);
        // Attributes left out of the XML fall back to their defaults.
        int lines = typedArray.getInt(R.styleable.TextArea_areaLines, DEFAULT_LINES);
        String labelText = typedArray.getString(R.styleable.TextArea_areaText);
        // A value of -1 means no limit. For example, areaTextMaxLength=200 installs a single
        // LengthFilter of 200, which replaces any filters the edit text already had.
        int length = typedArray.getInt(R.styleable.TextArea_areaTextMaxLength, -1);
        editText.setLines(lines);
        label.setText(labelText);
        if (length != -1) {
            InputFilter[] lengthFilter = {new InputFilter.LengthFilter(length)};
            editText.setFilters(lengthFilter);
        }
        // The typed array must be recycled only after all the values above have been read.
        typedArray.recycle();
    }

    /**
     * Focused gives the accent label color and the selected border. Unfocused gives the default
     * gray label and the default border.
     */
    private void highLight(boolean selected) {
        final int labelTextColor;
        if (selected) {
            labelTextColor = ContextCompat.getColor(getContext(), R.color.accent);
        } else {
            labelTextColor = ContextCompat.getColor(getContext(), R.color.icon_default_gray);
        }
        label.setTextColor(labelTextColor);
        final Drawable drawable;
        if (selected) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_text_area_border_selected);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_text_area_border_default);
        }
        container.setBackground(drawable);
    }

    @NonNull
    public String getText() {
        return editText.getText().toString();
    }
}
