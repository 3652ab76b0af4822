package com.melmetec.icore;

import android.util.Patterns;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Checks of the receipt contacts typed by the cashier; null or empty input is never valid.
 */
public final class PhoneAndMailValidate {

    /** Numbers typed without a country code are read as Russian ones. */
    private static final String DEFAULT_REGION = "RU";

    private PhoneAndMailValidate() {
    }

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            return false;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse(phone, DEFAULT_REGION));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
