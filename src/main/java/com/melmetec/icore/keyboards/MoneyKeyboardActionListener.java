/*
 * Adds fixed money amounts to the amount already typed in an EditText when one of five custom keys
 * is pressed. sendCode returns true only for these codes and false for any other.
 */
package com.melmetec.icore.keyboards;

import android.widget.EditText;

import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Formats;

import java.math.BigDecimal;

public class MoneyKeyboardActionListener extends BaseKeyboardActionListener {
    /**
     * The same numbers stand for different keys in SumKeyboardActionListener.
     */
    private static final int CODE_50 = 55001;
    private static final int CODE_100 = 55002;
    private static final int CODE_500 = 55003;
    private static final int CODE_1000 = 55004;
    private static final int CODE_5000 = 55005;

    @Override
    protected boolean sendCode(EditText edittext, int primaryCode) {
        boolean result = true;

        if (primaryCode == CODE_50) {
            addValue(edittext, 50);
        } else if (primaryCode == CODE_100) {
            addValue(edittext, 100);
        } else if (primaryCode == CODE_500) {
            addValue(edittext, 500);
        } else if (primaryCode == CODE_1000) {
            addValue(edittext, 1000);
        } else if (primaryCode == CODE_5000) {
            addValue(edittext, 5000);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Parses the field through Exchanger, adds value and rewrites the text through Formats.AMOUNT,
     * so a field showing 120 becomes 620 after the 500 key.
     */
    private void addValue(EditText edittext, int value) {
        final BigDecimal res = Exchanger.getAmount(edittext).add(BigDecimal.valueOf(value));
        edittext.setText(Formats.AMOUNT.format(res));
        // Moves the caret to the end of the rewritten text.
        edittext.setSelection(edittext.getText().length());
    }


}
