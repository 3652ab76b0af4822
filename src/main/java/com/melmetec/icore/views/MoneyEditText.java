package com.melmetec.icore.views;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A field for an amount of money: decimal keyboard, and only digits with at most two fraction
 * digits after the amount format's separator are accepted.
 */
public class MoneyEditText extends TextInputEditText {

    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new CurrencyFormatInputFilter(2)});
    }
}
