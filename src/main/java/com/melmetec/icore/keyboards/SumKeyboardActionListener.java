/*
 * Runs a sum on an EditText: the hint holds the running total and the text holds the next addend.
 * Keys add the addend to the total, append three zeros to the text, or reset both.
 */
package com.melmetec.icore.keyboards;

import android.widget.EditText;

import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Formats;

import java.math.BigDecimal;

public class SumKeyboardActionListener extends BaseKeyboardActionListener {
    private static final int CODE_CLR = 55003;
    private static final int CODE_PLUS = 55001;
    private static final int CODE_000 = 55002;

    @Override
    protected boolean sendCode(EditText edittext, int primaryCode) {
        boolean result = true;

        if (primaryCode == CODE_PLUS) {

            // A null hint counts as an empty string, so the first addition starts from Exchanger's
            // amount for "".
            BigDecimal total = Exchanger.getAmount((edittext.getHint() == null ? "" : edittext.getHint()).toString());
            BigDecimal adding = Exchanger.getAmount(edittext.getText().toString());
            // For a hint of 100 and a text of 25, the hint becomes the formatted 125 and the text
            // is cleared for the next addend.
            edittext.setHint(Formats.AMOUNT.format(total.add(adding)));
            edittext.setText(null);
        } else if (primaryCode == CODE_000) {
            // Appends at the end of the text regardless of where the caret is.
            edittext.getText().insert(edittext.getText().length(), "000");
        } else if (primaryCode == CODE_CLR) {
            // Clears both the total in the hint and the current addend in the text.
            edittext.setHint(null);
            edittext.setText("1");
            edittext.setText(null);
        } else {
            result = false;
        }

        return result;
    }


}
