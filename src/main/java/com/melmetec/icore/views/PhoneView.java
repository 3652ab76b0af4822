/*
 * Provides a phone-number input that pairs a country-code spinner with a text field and keeps the
 * two in step. Choosing a country rewrites the field with that code in international format.
 * Typing or picking a contact moves the spinner to the country the adapter matches in the number,
 * one second after typing stops in the typing case. The isChangedByUser flag is shared between
 * these paths so that a spinner change made by code does not rewrite the text again. An optional
 * contact picker fills the field, and destroy ends the text subscription.
 */
package com.melmetec.icore.views;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.i_retail.i_core.R;
import com.melmetec.icore.adapters.CountryCodeAdapter;
import com.melmetec.icore.utils.ContactPickerHelper;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PhoneView extends FrameLayout {

    private Spinner countryCodes;

    private EditText phoneEditText;

    private ImageView phoneContacts;

    private Subscription phoneTextSubscription;

    private ContactPickerHelper contactPickerHelper;

    /**
     * False only between a selection made by code and the onItemSelected it triggers;
     * setCountryCode consumes it and sets it back to true.
     */
    private boolean isChangedByUser = true;

    /**
     * Prefix such as "+44" last written by setCountryCode. It is null before any write and empty
     * once the text loses its '+' or shrinks to one character, which makes isInputEmpty test plain
     * emptiness.
     */
    private String currentCountryCode = null;

    public PhoneView(Context context) {
        super(context);
        init();
    }

    public PhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.payment_result_info_view_send_cheque_phone, this, true);
        phoneEditText = (EditText) rootView.findViewById(R.id.phone);
        countryCodes = (Spinner) rootView.findViewById(R.id.countryCodes);
        phoneContacts = (ImageView) rootView.findViewById(R.id.phoneContacts);

        countryCodes.setAdapter(new CountryCodeAdapter(getContext(), getCountries()));
        // A position of -1 leaves the spinner at its default first item.
        final int localePosition = ((CountryCodeAdapter) countryCodes.getAdapter()).getLocalePosition();
        if (localePosition != -1)
            countryCodes.setSelection(localePosition);

        // Every selection, whether by the user or by code, lands in setCountryCode, which uses
        // isChangedByUser to decide whether to rewrite the text.
        countryCodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setCountryCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: deleting back to "+" or typing a number without '+' clears the stored
                // prefix.
                if (!charSequence.toString().contains("+") || charSequence.length() <= 1)
                    currentCountryCode = "";
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Waits for one second without edits, then matches the typed number to a country. Debounce
        // runs off the main thread by default, so observeOn brings the spinner update back to it.
        // The error callback does nothing.
        phoneTextSubscription = RxTextView
                .textChanges(phoneEditText)
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onTextChangeEvent -> {
                    int countryIndex = getCountryIndex(phoneEditText.getText().toString());
                    // The position check matters because selecting the already selected item does
                    // not fire onItemSelected, so clearing the flag then would leave it false and
                    // swallow the user's next choice.
                    if (countryIndex >= 0 && countryIndex != countryCodes.getSelectedItemPosition()) {
                        isChangedByUser = false;
                        countryCodes.setSelection(countryIndex);
                    }
                }, throwable -> {
                });

        // An empty field starts out holding the prefix of the selected country, for example "+44".
        if (TextUtils.isEmpty(phoneEditText.getText()))
            setCountryCode();

        phoneContacts.setOnClickListener(v -> {
            // Clicks do nothing until activateContactPicker has been called.
            if (contactPickerHelper != null)
                contactPickerHelper.requestPickContact(phoneNumber -> {
                    phoneEditText.setText(phoneNumber);
                    int countryIndex = getCountryIndex(phoneNumber);
                    // If the picked number matches another country, the spinner moves without
                    // rewriting the text; otherwise setCountryCode reformats the number under the
                    // current code.
                    if (countryIndex >= 0 && countryIndex != countryCodes.getSelectedItemPosition()) {
                        isChangedByUser = false;
                        countryCodes.setSelection(countryIndex);
                    } else
                        setCountryCode();
                }, 1);
        });
    }

    public void activateContactPicker(Activity activity) {
        contactPickerHelper = new ContactPickerHelper(activity);
    }

    public void activateContactPicker(Fragment fragment) {
        contactPickerHelper = new ContactPickerHelper(fragment);
    }

    public ContactPickerHelper getContactPickerHelper() {
        return contactPickerHelper;
    }

    /**
     * Call when the view is discarded; the debounced subscription holds references to this view's
     * widgets until it is ended.
     */
    public void destroy() {
        if (phoneTextSubscription != null && !phoneTextSubscription.isUnsubscribed())
            phoneTextSubscription.unsubscribe();
        contactPickerHelper = null;
    }

    private int getCountryIndex(String login) {
        return ((CountryCodeAdapter) countryCodes.getAdapter()).getCountryIndex(login);
    }

    private int getCurrentCode() {
        int selectedCountryIndex = countryCodes.getSelectedItemPosition();
        return ((CountryCodeAdapter) countryCodes.getAdapter()).getCode(selectedCountryIndex);
    }

    /**
     * Example: with code 44 selected and an empty field, parsing fails and the text becomes "+44";
     * a parsable number is given code 44 and formatted in international style.
     */
    private void setCountryCode() {
        if (isChangedByUser) {
            String phone = "+" + getCurrentCode();
            currentCountryCode =  "+" + getCurrentCode();
            try {
                // Numbers without '+' are parsed as belonging to the device's default region, and
                // the code is then replaced by the selected one.
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneEditText.getText().toString(), Locale.getDefault().getCountry());
                phoneNumber.setCountryCode(getCurrentCode());
                phone = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            } catch (NumberParseException e) {
            }
            phoneEditText.setText(phone);
            // Moves the cursor to the end so typing continues after the prefix.
            phoneEditText.setSelection(phoneEditText.getText().length());
        } else
            isChangedByUser = true;
    }

    /**
     * Shared by all instances and filled once, so the first view's resources decide the list and
     * order for every later one.
     */
    private static String[] countries;

    private String[] getCountries() {
        if (countries == null) {
            countries = getResources().getStringArray(R.array.country_codes);
            // Each entry is comma-separated with a code in its second field; entries sort by the
            // string getCountryZipCode returns for that lowercased code.
            Arrays.sort(countries, (lhs, rhs) -> {
                String code1 = lhs.split(",")[1];
                String code2 = rhs.split(",")[1];
                String country1 = CountryCodeAdapter.getCountryZipCode(code1.toLowerCase());
                String country2 = CountryCodeAdapter.getCountryZipCode(code2.toLowerCase());
                return country1.compareTo(country2);
            });
        }
        return countries;
    }

    @NonNull
    public String getText() {
        return phoneEditText == null ? "" : phoneEditText.getText().toString();
    }

    /**
     * True when the text holds no more than the prefix. With prefix "+44", the texts "+44" and
     * "+4" count as empty and "+44 7" does not; without a prefix, only an empty string does.
     */
    public boolean isInputEmpty() {
        return currentCountryCode != null && !"".equals(currentCountryCode) ? getText().trim().equals(currentCountryCode) || getText().trim().length() <= currentCountryCode.length() : getText().isEmpty();
    }

    /**
     * Leaves the spinner alone; the debounced watcher realigns it a second after the text changes.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (phoneEditText != null) {
            phoneEditText.setText(phoneNumber);
            phoneEditText.setSelection(phoneEditText.getText().length());
        }
    }

    /**
     * Save instance state
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Only the field text is saved; after restore, the spinner position comes back through the
        // debounced country match.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPhoneNumber = getText();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        setPhoneNumber(savedState.savedPhoneNumber);
    }

    static class SavedState extends BaseSavedState {
        String savedPhoneNumber;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            savedPhoneNumber = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Fields are read back in the constructor in the same order they are written here,
            // after the base state.
            super.writeToParcel(out, flags);
            out.writeString(savedPhoneNumber);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
