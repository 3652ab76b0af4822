/*
 * One progress step row, with a fixed label plus either a status icon or a spinner. The
 * constructors differ only in what they pass to LinearLayout, and then all inflate the same step
 * layout. setState later switches between the icon and the spinner.
 */
package com.melmetec.app.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmetec.app.R;

public class ProgressView extends LinearLayout {

    private ImageView stateIcon;
    private TextView description;
    private ProgressBar loading;

    public ProgressView(Context context, @StringRes int description) {
        super(context);
        init(context, description);
    }

    public ProgressView(Context context, AttributeSet attrs, @StringRes int description) {
        super(context, attrs);
        init(context, description);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, @StringRes int description) {
        super(context, attrs, defStyleAttr);
        init(context, description);
    }

    /**
     * Inflates the progress_step layout into this layout. The spinner starts hidden and the icon
     * shows no image until setState is called.
     */
    private void init(Context context, @StringRes int description) {
        inflate(context, R.layout.progress_step, this);
        this.description = (TextView) findViewById(R.id.description);
        this.description.setText(description);
        stateIcon = (ImageView) findViewById(R.id.stateIcon);
        loading = (ProgressBar) findViewById(R.id.loading);
        loading.setVisibility(GONE);
    }

    /**
     * first is a drawable id, where 0 clears the image, and second chooses the spinner. For
     * example, (0, true) hides the icon and shows the spinner.
     */
    public void setState(@NonNull Pair<Integer, Boolean> state) {
        stateIcon.setImageResource(state.first);
        showHideLoading(state.second);
    }

    private void showHideLoading(boolean shouldShow) {
        if (shouldShow) {
            loading.setVisibility(VISIBLE);
            stateIcon.setVisibility(GONE);
        } else {
            loading.setVisibility(GONE);
            stateIcon.setVisibility(VISIBLE);
        }
    }
}
