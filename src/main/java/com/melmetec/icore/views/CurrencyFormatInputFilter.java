package com.melmetec.icore.views;

import android.text.InputFilter;
import android.text.Spanned;

import com.melmetec.icore.utils.Formats;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects edits that would leave the text not matching digits, an optional decimal separator and
 * at most digitCount fraction digits.
 */
public class CurrencyFormatInputFilter implements InputFilter {
    private Pattern mPattern;
    private Integer digitCount;

    public CurrencyFormatInputFilter(Integer digitCount) {
        this.digitCount = digitCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would look after the edit, e.g. dest "1.2", inserting "5" at 3
        // gives "1.25".
        String result = dest.subSequence(0, dstart)
                + source.toString()
                + dest.subSequence(dend, dest.length());

        Matcher matcher = getPattern().matcher(result);

        if (!matcher.matches())
            return dest.subSequence(dstart, dend);

        return null;
    }

    private Pattern getPattern() {
        if (mPattern == null) {
            // Built once on first use, so a later change of the amount separator is not picked up.
            // The separator goes into the regex quoted, so it matches only itself. An
            // empty string also matches.
            String regex = "([0-9]*)(" +
                    Pattern.quote(String.valueOf(Formats.getDecimalSeparator(Formats.AMOUNT))) +
                    "[0-9]{0," +
                    digitCount +
                    "})?";
            mPattern = Pattern.compile(regex);
        }
        return mPattern;
    }
}
