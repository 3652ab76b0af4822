/*
 * Builds form rows for service fields inside a given ViewGroup and keeps a FieldView wrapper for
 * each row, so callers can read, fill, validate, hide or disable fields. addField chooses a row
 * layout from the field type, inflates it, registers the wrapper and inserts the row into the
 * layout. The wrapper list and the layout's children are meant to stay in the same order, which
 * get and removeAt rely on. Phone-style rows show a phone-book button whose clicks go to an
 * OnPhoneRequestListener. Text rows check input against the field's validators, and select rows
 * offer the field's items in a spinner.
 */
package com.melmetec.app.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.services.fields.Field;
import com.melmetec.icore.model.services.fields.FieldItem;
import com.melmetec.icore.model.services.fields.FieldParams;
import com.melmetec.icore.model.services.fields.Validator;
import com.melmetec.icore.utils.Icons;
import com.mikepenz.foundation_icons_typeface_library.FoundationIcons;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FieldViews {
    private Context context;
    private ViewGroup fieldsLayout;
    /**
     * Holds wrappers in the order of their rows in the layout; only fields of a recognised type get one.
     */
    private List<FieldView> fieldViews;
    /**
     * The listener is read at click time, so it may be set before or after fields are added. While
     * it is null, phone-book clicks do nothing.
     */
    private OnPhoneRequestListener onPhoneRequestListener;

    public FieldViews(Context context, ViewGroup fieldsLayout) {
        this.context = context;
        this.fieldsLayout = fieldsLayout;
        fieldViews = new ArrayList<>();
    }

    public void setOnPhoneRequestListener(OnPhoneRequestListener onPhoneRequestListener) {
        this.onPhoneRequestListener = onPhoneRequestListener;
    }

    public List<FieldView> getFieldViews() {
        return fieldViews;
    }

    public FieldView get(int position) {
        return fieldViews.get(position);
    }

    /**
     * Empties both the wrapper list and the layout so that they stay in step.
     */
    public void clear() {
        fieldViews.clear();
        fieldsLayout.removeAllViews();
    }

    public int size() {
        return fieldViews.size();
    }

    /**
     * Assumes the wrapper at this index belongs to the layout child at the same index.
     */
    public void removeAt(int index) {
        fieldViews.remove(index);
        fieldsLayout.removeViewAt(index);
    }

    /**
     * Appends the row at the current end of the layout.
     */
    public FieldView addField(Field field) {
        return addField(field, fieldsLayout.getChildCount());
    }

    /**
     * For an unrecognised type, nothing is added, the type is printed to stderr and null is
     * returned. A null field type reaches fieldType.equals and throws, unless the params type is
     * "phone".
     */
    public FieldView addField(Field field, int index) {
        String fieldType = field.getFieldType();
        String anotherFieldType = null;
        if (field.getFieldParams() != null && field.getFieldParams().getType() != null) {
            anotherFieldType = field.getFieldParams().getType();

        }

        View fieldView = null;
        FieldView res = null;

        // email_phone is checked first, so it keeps plain text input even when its params type is
        // "phone".
        if ("email_phone".equals(fieldType)) {
            fieldView = createFieldTel(field, InputType.TYPE_CLASS_TEXT);
            res = new FieldEditTextView(field, fieldView);
            fieldViews.add(index, res);
            configureTelFieldClickListener(fieldView, res);

        } else if ("tel".equals(fieldType) || "phone".equals(anotherFieldType)) {
            fieldView = createFieldTel(field, InputType.TYPE_CLASS_PHONE);
            res = new FieldEditTextView(field, fieldView);
            fieldViews.add(index, res);
            configureTelFieldClickListener(fieldView, res);

        } else if (fieldType.equals("text")) {
            fieldView = createFieldText(field);
            res = new FieldEditTextView(field, fieldView);
            fieldViews.add(index, res);

        } else if (fieldType.equals("select")) {
            fieldView = createFieldSelect(field);
            res = new FieldSpinnerView(field, fieldView);
            fieldViews.add(index, res);

        } else {
            System.err.println(fieldType);
        }

        if (fieldView != null) {
            fieldsLayout.addView(fieldView, index);
        }

        return res;
    }

    /**
     * Reuses the text row layout and makes its action button visible with an address-book icon.
     * The input type decides which keyboard appears.
     */
    private View createFieldTel(Field field, int inputType) {
        View view = createFieldText(field);
        EditText editText = (EditText) view.findViewById(R.id.edit_text);
        editText.setInputType(inputType);

        ImageButton fromPhoneBookButton = ((ImageButton) view.findViewById(R.id.text_action));
        fromPhoneBookButton.setVisibility(View.VISIBLE);
        fromPhoneBookButton.setImageDrawable(Icons.createSimpleIcon(context, FoundationIcons.Icon.fou_address_book).color(Color.BLACK));

        return view;
    }

    private void configureTelFieldClickListener(View field, FieldView res) {
        // res is copied into a final local so that the anonymous listener can capture it.
        final FieldView finalRes = res;
        field.findViewById(R.id.text_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhoneRequestListener != null) {
                    onPhoneRequestListener.onPhoneRequest(finalRes);
                }
            }
        });
    }

    private ViewGroup createFieldSelect(Field field) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so only addField decides where the row is inserted; fieldsLayout
        // supplies just the layout params.
        ViewGroup spinnerLayout = (ViewGroup) inflater.inflate(R.layout.service_field_select, fieldsLayout, false);

        TextView title = (TextView) spinnerLayout.findViewById(R.id.select_title);
        Spinner spinner = (Spinner) spinnerLayout.findViewById(R.id.select_spinner);

        // The title is looked up in the repository's localisable strings, keyed by the field name.
        title.setText(App.getInstance().getRepository().getLocalizableString(field.getFieldName()));
        spinner.setAdapter(createFieldParamsSpinnerAdapter(field.getFieldParams()));

        return spinnerLayout;
    }

    private SpinnerAdapter createFieldParamsSpinnerAdapter(FieldParams fieldParams) {
        // Select fields must carry params with an item list. Each item is wrapped so that the
        // spinner shows its title.
        List<FieldItemWrapper> items = createFieldItemAdapters(fieldParams.getItems());
        ArrayAdapter<FieldItemWrapper> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private List<FieldItemWrapper> createFieldItemAdapters(List<FieldItem> items) {
        List<FieldItemWrapper> itemAdapters = new LinkedList<>();
        for (FieldItem fieldItem : items) {
            itemAdapters.add(new FieldItemWrapper(fieldItem));
        }

        return itemAdapters;
    }

    private ViewGroup createFieldText(Field field) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup editTextViewGroup = (ViewGroup) inflater.inflate(R.layout.service_field_text, fieldsLayout, false);
        EditText editText = (EditText) editTextViewGroup.findViewById(R.id.edit_text);
        TextView label = (TextView) editTextViewGroup.findViewById(R.id.label);
        String title = App.getInstance().getRepository().getLocalizableString(field.getFieldName());
        label.setText(title);
        // The example becomes the hint and the description is shown below the input; both are
        // looked up as localisable strings.
        String example = App.getInstance().getRepository().getLocalizableString(field.getExample());
        editText.setHint(example);

        TextView textView = (TextView) editTextViewGroup.findViewById(R.id.edit_text_description);
        textView.setText(App.getInstance().getRepository().getLocalizableString(field.getDescription()));
        return editTextViewGroup;
    }

    public interface OnPhoneRequestListener {
        void onPhoneRequest(FieldView fieldView);
    }

    /**
     * This is an inner class, so subclasses can use the outer context. The validation methods add
     * failing input views to the given list and return whether the field passed.
     */
    public abstract class FieldView {
        private Field field;

        public FieldView(Field field) {
            this.field = field;
        }

        public Field getField() {
            return field;
        }

        public abstract boolean validate(List<View> invalidViews);
        public abstract boolean validateNotEmpty(List<View> invalidViews);

        public abstract String getValue();

        public abstract void setValue(String value);

        public abstract void hide();

        public abstract void disable();
    }


    public class FieldEditTextView extends FieldView {

        private View fieldContainer;
        private EditText text;

        public FieldEditTextView(Field field, View fieldContainer) {
            super(field);
            this.fieldContainer = fieldContainer;

            text = (EditText) fieldContainer.findViewById(R.id.edit_text);
            // Any text change, including one made by setValue, clears a shown error, so an error
            // stays only until the text is edited.
            text.addTextChangedListener(createClearErrorOnTextChangeWatcher());
        }

        public EditText getEditText() {
            return text;
        }

        @NonNull
        private TextWatcher createClearErrorOnTextChangeWatcher() {
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    clearError();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }

        @Override
        public boolean validate(List<View> invalidViews) {
            // Validators are alternatives: the loop stops at the first one that matches, and the
            // field fails only if none match. With an empty validator list the loop never runs and
            // the field fails with the fallback message; with a null list it always passes.
            boolean isValid = false;
            String text = this.text.getText().toString();
            if (getField().getValidators() != null) {
                String errorKey = "";
                for (Validator validator : getField().getValidators()) {
                    if (validator.getReg() != null) {
                        isValid = validate(validator.getReg(), text);
                        // errorKey ends up holding the message of the last regex validator tried;
                        // type-based validators leave it unchanged.
                        errorKey = validator.getErrorMsg();
                    } else if (validator.getReg() != null) {
                        isValid = validate(validator.getReg(), text);
                        errorKey = validator.getErrorMsg();
                    } else if (validator.getType() != null) {
                        String type = validator.getType();
                        // An unknown type has no regex and therefore counts as a match.
                        isValid = validate(getRegexByType(type), text);
                    }
                    if (isValid) {
                        break;
                    }
                }

                if (!isValid) {
                    // A missing or blank message falls back to the key "Error", which is still
                    // passed through localisation.
                    if (errorKey == null || errorKey.trim().equals("")) {
                        errorKey = "Error";
                    }
                    setError(App.getInstance().getRepository().getLocalizableString(errorKey));
                    // The EditText itself is reported, rather than its container.
                    invalidViews.add(this.text);
                }
                return isValid;
            } else {
                return true;
            }
        }

        @Override
        public boolean validateNotEmpty(List<View> invalidViews) {
            boolean isNotEmpty;
            // Only a zero-length value fails; text made only of spaces counts as content.
            if (TextUtils.isEmpty(text.getText())) {
                setError(context.getString(R.string.error_not_empty_field));
                invalidViews.add(text);
                isNotEmpty = false;

            } else {
                isNotEmpty = true;
            }
            return isNotEmpty;
        }

        @Override
        public void hide() {
            this.fieldContainer.setVisibility(View.GONE);
        }

        @Override
        public void disable() {
            this.text.setEnabled(false);
            this.text.setFocusable(false);
            this.text.setFocusableInTouchMode(false);

            // The phone-book button is disabled too, so its listener can't fire on a disabled row.
            // The null check covers rows that lack the button.
            View actionView = fieldContainer.findViewById(R.id.text_action);
            if (actionView != null) {
                actionView.setEnabled(false);
                actionView.setFocusable(false);
                actionView.setFocusableInTouchMode(false);
            }
        }

        private String getRegexByType(String type) {
            String regex;
            switch (type) {
                case "phone":
                    // The value must be 10 to 20 digits and nothing else. So "0123456789" passes,
                    // while "+0123456789" and "12345" fail.
                    regex = "^[\\d]{10,20}$";
                    break;
                default:
                    regex = null;
                    break;
            }
            return regex;
        }

        private void setError(String message) {
            this.text.setError(message);
        }

        private void clearError() {
            this.text.setError(null);
        }

        private boolean validate(String regex, String text) {
            boolean matches;
            if (regex != null) {
                // The pattern is compiled on every call, and matches() requires the whole text to
                // fit, not just part of it.
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(text);
                matches = matcher.matches();
            } else {
                // A null regex places no constraint on the text.
                matches = true;
            }
            return matches;
        }

        @Override
        public String getValue() {
            return this.text.getText().toString();
        }

        @Override
        public void setValue(String value) {
            this.text.setText(value);
        }
    }

    public class FieldSpinnerView extends FieldView {

        private Spinner spinner;
        private View fieldContainer;

        public FieldSpinnerView(Field field, View fieldContainer) {
            super(field);
            this.fieldContainer = fieldContainer;
            this.spinner = (Spinner) fieldContainer.findViewById(R.id.select_spinner);
        }

        @Override
        public String getValue() {
            // The selected entry is expected to be a FieldItemWrapper from this spinner's adapter;
            // its item's id is returned.
            FieldItem fieldItemRepr = ((FieldItemWrapper)spinner.getSelectedItem()).fieldItem;

            return fieldItemRepr != null ? fieldItemRepr.getId() : null;
        }

        @Override
        public void setValue(String value) {
            // Searches linearly by item id; if no item matches, the current selection stays. Item
            // ids must be non-null, because equals is called on them.
            ArrayAdapter<FieldItemWrapper> adapter = (ArrayAdapter<FieldItemWrapper>) spinner.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).fieldItem.getId().equals(value)) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }

        /**
         * Select rows never fail either the validation or the non-empty check.
         */
        @Override
        public boolean validate(List<View> invalidViews) {
            return true;
        }

        @Override
        public boolean validateNotEmpty(List<View> invalidViews) {
            return true;
        }

        @Override
        public void hide() {
            fieldContainer.setVisibility(View.GONE);
        }

        @Override
        public void disable() {
            // can't be disabled
        }
    }

    /**
     * ArrayAdapter renders each entry through toString, so this wrapper makes the spinner show the
     * item's title while getValue reads its id.
     */
    private static class FieldItemWrapper {
        FieldItem fieldItem;

        public FieldItemWrapper(FieldItem fieldItem) {
            this.fieldItem = fieldItem;
        }

        @Override
        public String toString() {
            return fieldItem.getTitle();
        }
    }
}
