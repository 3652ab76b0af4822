package com.melmetec.icore.keyboards;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows a KeyboardView in place of the system soft keyboard for registered EditTexts.
 */
public class CustomKeyboard {
    private Activity mHostActivity;
    // A link to the KeyboardView that is used to render this CustomKeyboard.
    private KeyboardView mKeyboardView;
    private View rootView;


    public CustomKeyboard(Activity host, int viewid, int layoutid) {
        mHostActivity = host;

        // The view id must name a KeyboardView in the activity layout, or the cast or the calls
        // after it fail.
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);

        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));

        // Do not show the preview balloons
        mKeyboardView.setPreviewEnabled(false);

        // Disable standard keyboard
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Create a custom keyboard, that uses the KeyboardView (with resource id <var>viewid</var>) inside <var>rootView</var>,
     * and load the keyboard layout from xml file <var>layoutid</var> (see {@link Keyboard} for description).
     *
     * @param host     The hosting activity.
     * @param rootView The view containing the KeyboardView.
     * @param viewid   The id of the KeyboardView.
     * @param layoutid The id of the xml file containing the keyboard layout.
     */
    public CustomKeyboard(Activity host, View rootView, int viewid, int layoutid) {
        mHostActivity = host;
        this.rootView = rootView;

        mKeyboardView = (KeyboardView) rootView.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        // Do not show the preview balloons
        mKeyboardView.setPreviewEnabled(false);
        // Disable standard keyboard
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setOnKeyboardActionListener(BaseKeyboardActionListener onKeyboardActionListener) {
        mKeyboardView.setOnKeyboardActionListener(onKeyboardActionListener);
        // Passes the host, the root view when present, and a cancel callback, so the listener can
        // hide this keyboard.
        onKeyboardActionListener.setHostActivity(mHostActivity);
        // Only the four-argument constructor sets rootView, so the listener gets it only in that
        // case.
        if (rootView != null)
            onKeyboardActionListener.setRootView(rootView);
        onKeyboardActionListener.setOnCancelListener(() -> hideCustomKeyboard());
    }

    /**
     * Returns whether the CustomKeyboard is visible.
     */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Make the CustomKeyboard visible, and hide the system keyboard for view v.
     */
    private void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // The view is used only for its window token when hiding the system keyboard; null skips
        // that step.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hideCustomKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Register <var>edittext</var> for using this custom keyboard.
     *
     * @param edittext The EditText.
     */
    public void registerEditText(EditText edittext) {

        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // NOTE By setting the on focus change listener, we can show the custom keyboard when the edit box 
                // gets focus, but also hide it when the edit box loses focus
                if (hasFocus) showCustomKeyboard(v);
                else hideCustomKeyboard();
            }
        });

        // Handle touch events for the edit box to show and hide custom keyboard
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });

        // Input type is cleared for the duration of the native touch handling so the system
        // keyboard does not open, then restored so the field keeps its type. Returning true
        // consumes the event.
        edittext.setOnTouchListener((v, event) -> {
            int inType = edittext.getInputType();
            // Must come before onTouchEvent; the restore below must follow it.
            edittext.setInputType(0);   // Disable standard keyboard 0 or TYPE_NULL
            edittext.onTouchEvent(event);               // Call native handler
            edittext.setInputType(inType);              // Restore input type
            return true;
        });
    }

    /**
     * Unregister <var>editText</var>, so that its
     * touch events are handled by the system (i.e. enable its system-standard on-screen keyboard when touched).
     *
     * @param editText The EditText.
     */
    public void unregisterEditText(EditText editText) {
        // Remove focus and touch event handlers to show the custom keyboard, so that the standard system keyboard is used
        editText.setOnFocusChangeListener(null);
        editText.setOnClickListener(null);
        editText.setOnTouchListener(null);
    }
}
