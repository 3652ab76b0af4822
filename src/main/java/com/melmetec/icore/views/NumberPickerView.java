/*
 * A stepper widget that holds a BigDecimal value between a lower and upper bound, edited with plus
 * and minus cards or by typing into a text field. Every change to the field goes through one
 * TextWatcher: it parses the text, clamps it to the bounds, rewrites the field without re-entering
 * itself, refreshes the two buttons and notifies the listener. A value equal to the initial value
 * is shown as the hint with empty text, so empty text means "at the initial value" and
 * getCurrentValue reads the hint back. Bounds, initial value, current value, input type and
 * editability are saved and restored across instance state.
 */
package com.melmetec.icore.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i_retail.i_core.R;
import com.melmetec.icore.App;
import com.melmetec.icore.utils.DpConverter;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Formats;

import java.math.BigDecimal;

/**
 * The input type sets the rounding scale used for display and whether the stepper buttons are
 * visible.
 */
public class NumberPickerView extends LinearLayout {
    public enum InputType {WHOLE, FRACTIONAL2, FRACTIONAL3}

    // View
    private CardView add;
    private CardView subtract;
    private ImageView addIcon;
    private ImageView subtractIcon;
    private EditText value;

    // Values
    private BigDecimal minValue = BigDecimal.ZERO;
    /**
     * The upper bound defaults to the largest int, so the value is in practice unbounded above
     * until setMaxValue is called.
     */
    private BigDecimal maxValue = BigDecimal.valueOf(Integer.MAX_VALUE);
    /**
     * The initial value starts equal to the lower bound of zero and is replaced by setInitValue.
     */
    private BigDecimal initValue = minValue;
    private BigDecimal currentValue = BigDecimal.ZERO;

    // Notifications
    private Integer minValueNotification;
    /**
     * When null, clamping to that bound happens without any message being shown.
     */
    private Integer maxValueNotification;

    // Listener
    private ValueChangedListener valueChangedListener;

    // Fields
    private boolean editableValue;
    private InputType inputType = InputType.WHOLE;

    public interface ValueChangedListener {
        void onValueChanged(BigDecimal value);
    }

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this view makes the layout's children direct children of the picker, so the
        // lookups below resolve inside it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.number_picker_view, this, true);

        add = (CardView) rootView.findViewById(R.id.add);
        subtract = (CardView) rootView.findViewById(R.id.subtract);

        addIcon = (ImageView) rootView.findViewById(R.id.addIcon);
        subtractIcon = (ImageView) rootView.findViewById(R.id.subtractIcon);

        value = (EditText) rootView.findViewById(R.id.value);
        // The hint starts as "0", so updateSubtractButtonState sees a non-empty hint before any
        // value has been set.
        value.setHint("0");
        value.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        value.setFilters(new InputFilter[]{new CurrencyFormatInputFilter(3)});
        // Only digits and the amount decimal separator can be typed, so no minus sign can be
        // entered and negative text never reaches the watcher from the keyboard.
        String keys = "0123456789" + Formats.getDecimalSeparator(Formats.AMOUNT);
        value.setKeyListener(DigitsKeyListener.getInstance(keys));
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also runs on every programmatic setText, so the stepper buttons and setValue
                // reach the listener through this method.
                String valStr = editable.toString();
                BigDecimal bigDecimal = Exchanger.getQuantity(valStr);
                // Out-of-range input is replaced by the nearest bound; for example with max 10,
                // typing 25 sets currentValue to 10 and rewrites the field as "10".
                if (bigDecimal.compareTo(maxValue) > 0) {
                    if (maxValueNotification != null) {
                        App.getInstance().showMessage(maxValueNotification);
                    }
                    currentValue = maxValue;
                    setValueSilent(editable);
                } else if (bigDecimal.compareTo(minValue) < 0) {
                    if (minValueNotification != null) {
                        App.getInstance().showMessage(minValueNotification);
                    }
                    currentValue = minValue;
                    setValueSilent(editable);
                } else {
                    currentValue = bigDecimal;
                }

                // Button states and the listener are updated on every edit, clamped or not, and
                // the listener receives getCurrentValue so empty text reports the hint value.
                updateButtonsState();
                if (valueChangedListener != null) {
                    valueChangedListener.onValueChanged(getCurrentValue());
                }
            }

            private void setValueSilent(Editable editable) {
                // Empty text is left as is so the hint keeps standing for the initial value.
                if (editable.length() != 0) {
                    // The watcher is detached while rewriting; otherwise setText would call
                    // afterTextChanged again from inside itself.
                    value.removeTextChangedListener(this);
                    value.setText(getValueText(currentValue));
                    value.addTextChangedListener(this);
                }
            }
        });
        // Selecting all on focus lets typed digits replace the shown value instead of being
        // appended to it.
        value.setSelectAllOnFocus(true);


        add.setOnClickListener(view -> addClicked());

        subtract.setOnClickListener(view -> subtractClicked());
    }

    /**
     * Only focusability changes here; the plus and minus cards still change the value when the
     * field is not editable.
     */
    public void setEditableValue(boolean editableValue) {
        this.editableValue = editableValue;
        value.setFocusableInTouchMode(editableValue);
        value.setFocusable(editableValue);
    }

    /**
     * Setting the text fires the watcher, which re-parses the text and notifies the listener. The
     * caret is then moved to the end.
     */
    private void setValue(BigDecimal val) {
        if (val.compareTo(initValue) == 0) {
            value.setHint(getValueText(val));
            value.setText("");
        } else {
            value.setText(getValueText(val));
        }
        value.setSelection(value.getText().length());
    }

    /**
     * Rounds half up to the input type's scale and prints without exponent notation; for example
     * 2.345 becomes "2.35" with FRACTIONAL2 and 2.5 becomes "3" with WHOLE.
     */
    private String getValueText(@NonNull BigDecimal val) {
        int scale = 0;
        switch (inputType) {
            case WHOLE:
                scale = 0;
                break;
            case FRACTIONAL2:
                scale = 2;
                break;
            case FRACTIONAL3:
                scale = 3;
                break;
        }
        return val.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A value numerically equal to the current one does nothing, not even a redraw; buttons are
     * refreshed before the text so they match the new value.
     */
    public void setCurrentValue(@NonNull BigDecimal val) {
        if (val.compareTo(currentValue) != 0) {
            currentValue = val;
            updateButtonsState();
            setValue(currentValue);
        }
    }

    /**
     * Steps down by exactly one only while above the minimum, so with min 0 a value of 3 becomes
     * 2. The value is rendered again even when no step was taken.
     */
    private void subtractClicked() {
        if (currentValue.compareTo(minValue) > 0) {
            currentValue = currentValue.subtract(BigDecimal.ONE);

            updateButtonsState();
        }
        setValue(currentValue);
    }

    /**
     * Mirrors subtractClicked, stepping up by one only while below the maximum and always
     * rendering the value afterwards.
     */
    private void addClicked() {
        if (currentValue.compareTo(maxValue) < 0) {
            currentValue = currentValue.add(BigDecimal.ONE);
            updateButtonsState();
        }
        setValue(currentValue);
    }

    private void updateButtonsState() {
        updateAddButtonState();
        updateSubtractButtonState();
    }

    /**
     * At or above the maximum the plus card is made unclickable, flattened and greyed; otherwise
     * it gets the default elevation, white background and default icon tint.
     */
    private void updateAddButtonState() {
        if (currentValue.compareTo(maxValue) >= 0) {
            add.setClickable(false);
            add.setCardElevation(DpConverter.convertDpToPixel(getContext().getResources().getDimension(R.dimen.number_picker_button_elevation_disabled), getContext()));
            add.setCardBackgroundColor(ContextCompat.getColorStateList(getContext(), R.color.md_grey_200));
            addIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_light));
        } else {
            add.setClickable(true);
            add.setCardElevation(DpConverter.convertDpToPixel(getContext().getResources().getDimension(R.dimen.number_picker_button_elevation_default), getContext()));
            add.setCardBackgroundColor(ContextCompat.getColorStateList(getContext(), R.color.white));
            addIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.icon_default_gray));
        }
    }

    private void updateSubtractButtonState() {
        // Minus is enabled only above the minimum and only when the field shows something, either
        // typed text or a hint.
        if ((currentValue.compareTo(minValue) > 0) && (!TextUtils.isEmpty(value.getText()) || !TextUtils.isEmpty(value.getHint()))) {
            subtract.setClickable(true);
            subtract.setCardElevation(DpConverter.convertDpToPixel(getContext().getResources().getDimension(R.dimen.number_picker_button_elevation_default), getContext()));
            subtract.setCardBackgroundColor(ContextCompat.getColorStateList(getContext(), R.color.white));
            subtractIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.icon_default_gray));
        } else {
            subtract.setClickable(false);
            subtract.setCardElevation(DpConverter.convertDpToPixel(getContext().getResources().getDimension(R.dimen.number_picker_button_elevation_disabled), getContext()));
            subtract.setCardBackgroundColor(ContextCompat.getColorStateList(getContext(), R.color.md_grey_200));
            subtractIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_light));
        }
    }

    /**
     * Text is cleared first so the new initial value appears as the hint, matching the rule that
     * empty text means the initial value; the current value is reset to it as well.
     */
    public void setInitValue(@NonNull BigDecimal initValue) {
        value.setText("");
        this.initValue = initValue;
        currentValue = initValue;
        value.setHint(getValueText(initValue));
        updateButtonsState();
    }

    public BigDecimal getMinValue() {
        return minValue;
    }

    /**
     * Changing a bound does not clamp the current value; it only refreshes the enabled state of
     * the buttons.
     */
    public void setMinValue(@NonNull BigDecimal minValue) {
        this.minValue = minValue;
        updateButtonsState();
    }

    public BigDecimal getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(@NonNull BigDecimal maxValue) {
        this.maxValue = maxValue;
        updateButtonsState();
    }

    public void setMinValueNotification(Integer minValueNotification) {
        this.minValueNotification = minValueNotification;
    }

    public void setMaxValueNotification(Integer maxValueNotification) {
        this.maxValueNotification = maxValueNotification;
    }

    /**
     * With empty text the hint is parsed and written back into currentValue, so the value shown as
     * hint is the one returned.
     */
    @NonNull
    public BigDecimal getCurrentValue() {
        if (TextUtils.isEmpty(value.getText())) {
            currentValue = Exchanger.getAmount(value.getHint().toString());
        }
        return currentValue;
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    /**
     * Fractional types hide both stepper cards, leaving typing as the only way to change the
     * value.
     */
    public void setInputType(@NonNull InputType inputType) {
        this.inputType = inputType;
        switch (inputType) {
            case WHOLE:
                add.setVisibility(VISIBLE);
                subtract.setVisibility(VISIBLE);
                break;
            case FRACTIONAL2:
            case FRACTIONAL3:
                add.setVisibility(GONE);
                subtract.setVisibility(GONE);
                break;
        }
    }

    /**
     * Holds the picker's state between save and restore; editableValue is boxed so that it can go
     * through writeSerializable.
     */
    private static class SavedState extends BaseSavedState {
        private BigDecimal currentValue;
        private BigDecimal maxValue;
        private BigDecimal minValue;
        private BigDecimal initValue;
        private InputType inputType;
        private Boolean editableValue;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in exactly the order writeToParcel wrote them; changing one order
         * without the other would cast values to the wrong types.
         */
        private SavedState(Parcel in) {
            super(in);
            currentValue = (BigDecimal)in.readSerializable();
            maxValue = (BigDecimal)in.readSerializable();
            minValue = (BigDecimal)in.readSerializable();
            initValue = (BigDecimal)in.readSerializable();
            inputType = (InputType)in.readSerializable();
            editableValue = (Boolean)in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(currentValue);
            out.writeSerializable(maxValue);
            out.writeSerializable(minValue);
            out.writeSerializable(initValue);
            out.writeSerializable(inputType);
            out.writeSerializable(editableValue);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentValue = currentValue;
        savedState.minValue = minValue;
        savedState.maxValue = maxValue;
        savedState.initValue = initValue;
        savedState.inputType = inputType;
        savedState.editableValue = editableValue;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // setInitValue overwrites currentValue, so the saved current value is assigned again
        // before setValue renders it as text or hint. The setters that follow reapply button
        // visibility, bounds and focusability to the views, not just the fields.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentValue = savedState.currentValue;
        maxValue = savedState.maxValue;
        minValue = savedState.minValue;
        initValue = savedState.initValue;
        inputType = savedState.inputType;
        editableValue = savedState.editableValue;
        setInitValue(initValue);
        currentValue = savedState.currentValue;
        setValue(currentValue);
        setInputType(inputType);
        setMaxValue(maxValue);
        setMinValue(minValue);
        setEditableValue(editableValue);

        updateButtonsState();
    }
}
