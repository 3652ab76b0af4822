package com.melmetec.icore.keyboards;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * Types the keys of a {@link CustomKeyboard} into the focused EditText (of the root view when one
 * is set, else of the host activity). A subclass handles its own keys in {@link #sendCode}; the
 * others are typed as their characters, Delete erases before the cursor or the selection, and
 * Done/Cancel hide the keyboard.
 */
public abstract class BaseKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

    public interface OnCancelListener {
        void onCancel();
    }

    private Activity hostActivity;
    private View rootView;
    private OnCancelListener onCancelListener;

    /**
     * @return true when the code was handled here
     */
    protected abstract boolean sendCode(EditText edittext, int primaryCode);

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            return;
        }
        View focus = rootView != null ? rootView.findFocus() : hostActivity.getCurrentFocus();
        if (!(focus instanceof EditText)) {
            return;
        }
        EditText edittext = (EditText) focus;
        if (sendCode(edittext, primaryCode)) {
            return;
        }
        Editable editable = edittext.getText();
        int start = Math.max(0, Math.min(edittext.getSelectionStart(), edittext.getSelectionEnd()));
        int end = Math.max(edittext.getSelectionStart(), edittext.getSelectionEnd());
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (end > start) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.replace(start, Math.max(start, end), Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
