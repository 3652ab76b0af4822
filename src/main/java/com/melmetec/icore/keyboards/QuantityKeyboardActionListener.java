/*
 * Adds no keys of its own: sendCode returns false for every code.
 */
package com.melmetec.icore.keyboards;

import android.widget.EditText;

public class QuantityKeyboardActionListener extends BaseKeyboardActionListener {
    @Override
    protected boolean sendCode(EditText edittext, int primaryCode) {
        return false;
    }
}
