/*
 * Pins the e-mail and phone checks. An e-mail with surrounding spaces passes, while one with
 * nothing after the at sign, or null, fails. Phone numbers pass in a spaced international form and
 * as eleven plain digits, while five digits or an empty string fail.
 */
package com.melmetec.icore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PhoneAndMailValidateTest {

    @Test
    public void receiptContactsAreCheckedBeforeTheyAreSent() {
        assertTrue(PhoneAndMailValidate.isEmail(" buyer@example.com "));
        assertFalse(PhoneAndMailValidate.isEmail("buyer@"));
        assertFalse(PhoneAndMailValidate.isEmail(null));
        assertTrue(PhoneAndMailValidate.isPhoneNumber("+7 912 345-67-89"));
        assertTrue(PhoneAndMailValidate.isPhoneNumber("89123456789"));
        assertFalse(PhoneAndMailValidate.isPhoneNumber("12345"));
        assertFalse(PhoneAndMailValidate.isPhoneNumber(""));
    }
}
