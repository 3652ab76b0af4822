/*
 * Converts between the entered amount and the charged amount, where the commission has a percent
 * part and a fixed part. It also parses amounts from EditText fields and shows them there, using
 * the shared formats in Formats. Percent math divides at SCALE decimals and rounds down, and
 * displayed values are rounded half-even to two decimals.
 */
package com.melmetec.icore.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.melmetec.icore.model.services.Commission;

import java.math.BigDecimal;
import java.text.ParseException;

public class Exchanger {

    public static final int SCALE = 10;
    public static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    public static BigDecimal convertInToOut(final BigDecimal amountIn, final Commission commission, BigDecimal splitLimit, boolean isSplitPayEnabled) {

        BigDecimal amountOut = amountIn;
        // Above splitLimit with split pay on, the fixed fee is charged once per split, and the
        // split count can be fractional. For example, 250 with a limit of 100 gives 2.50 splits,
        // so a fix of 1 adds 2.50.
        if (amountIn.compareTo(splitLimit) > 0 && isSplitPayEnabled) {

            // The split count is kept to two decimals, rounded up, whatever amountIn's scale.
            BigDecimal splits = amountIn.divide(splitLimit, 2, BigDecimal.ROUND_CEILING);

            // Grossing up computes amountIn*100/(100-percent). With 100 at 2%, 100/98 truncates to
            // 1.0204081632, and times 100 gives 102.0408163200.
            if (commission.getPercentBigDecimal().compareTo(BigDecimal.ZERO) > 0) {
                amountOut = amountIn
                        .divide(HUNDRED.subtract(commission.getPercentBigDecimal()), SCALE, BigDecimal.ROUND_DOWN)
                        .multiply(HUNDRED)
                        .add(commission.getFixBigDecimal().multiply(splits));
            } else if (commission.getFixBigDecimal().compareTo(BigDecimal.ZERO) > 0) {
                amountOut = amountIn
                        .add(commission.getFixBigDecimal().multiply(splits));
            }

        } else {

            if (commission.getPercentBigDecimal().compareTo(BigDecimal.ZERO) > 0) {
                amountOut = amountIn
                        .divide(HUNDRED.subtract(commission.getPercentBigDecimal()), SCALE, BigDecimal.ROUND_DOWN)
                        .multiply(HUNDRED);
            }

            // Without splitting, the fixed part is added once after the percent gross-up whenever
            // getFix is non-null.
            if (commission.getFix() != null) {
                amountOut = commission.getFixBigDecimal().add(amountOut);
            }
        }

        return amountOut;
    }

    /**
     * Subtracts the fixed fee first, then the percent of what remains. For example, 102.04 at 2%
     * loses 2.0408, giving 99.9992.
     */
    public static BigDecimal convertOutToIn(final BigDecimal amountOut, final Commission commission) {
        BigDecimal amountIn = amountOut;
        if (commission.getFixBigDecimal().compareTo(BigDecimal.ZERO) > 0) {
            amountIn = amountIn.subtract(commission.getFixBigDecimal());
        }

        if (commission.getPercentBigDecimal().compareTo(BigDecimal.ZERO) > 0) {
            amountIn = amountIn
                    .subtract(amountIn
                            .divide(HUNDRED, SCALE, BigDecimal.ROUND_DOWN)
                            .multiply(commission.getPercentBigDecimal()));
        }

        return amountIn;
    }

    public static BigDecimal getAmount(EditText amountOut) {
        return getAmount(amountOut.getText().toString());
    }

    public static BigDecimal getAmount(String s) {
        // Empty text or an unparseable string yields zero rather than an exception.
        if (!TextUtils.isEmpty(s)) {
            try {
                return Formats.convertStringToBigDecimal(s, Formats.AMOUNT);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return BigDecimal.ZERO;
    }

    public static BigDecimal getQuantity(String quantityStr) {
        if (!TextUtils.isEmpty(quantityStr)) {
            try {
                return Formats.convertStringToBigDecimal(quantityStr, Formats.QUANTITY);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return BigDecimal.ZERO;
    }

    public static void showAmount(EditText amountOutText, BigDecimal amounOut) {
        // The cursor position is restored after setText only if it still fits inside the new text.
        int selectionStart = amountOutText.getSelectionStart();
        amountOutText.setText(Formats.AMOUNT.format(bankRound(amounOut)));
        if (selectionStart >= 0 && selectionStart <= amountOutText.length()) {
            amountOutText.setSelection(selectionStart);
        }
    }

    /**
     * Rounds half-even to two decimals, so 2.345 becomes 2.34 and 2.355 becomes 2.36.
     */
    private static BigDecimal bankRound(final BigDecimal amounOut) {
        return amounOut.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

}
