/*
 * Maps the SW2 byte of a response to a CardErrorType. Each constant keeps the byte parsed from its
 * hex code, and find scans the constants in declaration order, returning the first match or
 * UNKNOWN when none matches. Some constants share a code with an earlier one, so find never
 * returns those later ones.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.response;

import com.ixrenor.android.sdk.reader.CardErrorType;
import com.ixrenor.android.sdk.util.HexUtil;

public enum ApduResponseError {

    /**
     * Shares code 41 with TRANSACTION_CANCELLED_BY_CANCEL_KEY. Being declared first, this is the
     * constant find returns; both carry USER_CANCELLED.
     */
    USER_CANCELLED("41",   CardErrorType.USER_CANCELLED),
    SKIP            ("FF",CardErrorType.SKIP),


    INVALID_DATA_IN_COMMAND_APDU            ("21", CardErrorType.INVALID_DATA_IN_COMMAND_APDU),
    TERMINAL_NOR_READY                      ("22", CardErrorType.TERMINAL_NOR_READY),
    NO_SMART_CARD_IN_SLOT                   ("23", CardErrorType.NO_SMART_CARD_IN_SLOT),
    INVALID_CARD_NO_MSR_FALLBACK_ALLOWED    ("25", CardErrorType.INVALID_CARD_NO_MSR_FALLBACK_ALLOWED),
    TRANSACTION_ALREADY_IN_PROGRESS         ("26", CardErrorType.TRANSACTION_ALREADY_IN_PROGRESS),
    DATA_MISSING_FROM_COMMAND_APDU          ("27", CardErrorType.DATA_MISSING_FROM_COMMAND_APDU),
    UNSUPPORTED_CARD                        ("28", CardErrorType.UNSUPPORTED_CARD),
    MISSING_FILE                            ("2A", CardErrorType.MISSING_FILE),
    ICC_READ_ERROR                          ("30", CardErrorType.ICC_READ_ERROR),
    INVALID_ISSUE_PUBLIC_KEY                ("40", CardErrorType.INVALID_ISSUE_PUBLIC_KEY),

    TRANSACTION_CANCELLED_BY_CANCEL_KEY     ("41", CardErrorType.USER_CANCELLED),
    TRANSACTION_TIMED_OUT                   ("42", CardErrorType.CONTACTLESS_TRANSACTION_TIMED_OUT),

    /**
     * These two constants and SKIP all carry CardErrorType.SKIP, so code that reads only error
     * cannot tell them apart.
     */
    SKIP_TRANSACTION_ABORTED_BY_A_CARD_BEING_INSERTED("43", CardErrorType.SKIP),
    SKIP_TRANSACTION_ABORTED_BY_A_CARD_BEING_SWIPED("44", CardErrorType.SKIP),

    NO_CONTACTLESS_CONDITIONS       ("C1", CardErrorType.CONTACTLESS_NO_CONDITIONS_USE_ICEE_OR_MSR),
    CONTACTLESS_NOT_POSSIBLE        ("C2", CardErrorType.CONTACTLESS_NOT_POSSIBLE_USE_ICEE_OR_MSR),
    CONTACTLESS_ASK_CHIP            ("C3", CardErrorType.CONTACTLESS_ASK_CHIP_USE_ICC),
    CONTACTLESS_HARWARE_ERROR       ("CF", CardErrorType.CONTACTLESS_HARDWARE_ERROR),

    /**
     * Code 00 matches here, so a zero SW2 and an unmatched one give the same result.
     */
    UNKNOWN                                 ("00",CardErrorType.UNKNOWN);

    ApduResponseError(String aHex, CardErrorType aError) {
        // Only the first parsed byte is kept; each code here is two hex digits.
        sw2    = HexUtil.parseHex(aHex)[0];
        error = aError;
    }

    private final byte sw2;
    public final CardErrorType error;

    public static ApduResponseError find(byte aSw2) {
        for (ApduResponseError e : values()) {
            // Both sides are signed bytes, so "C1", stored as -63, matches a raw 0xC1 without
            // masking.
            if(e.sw2 == aSw2) {
                return e;
            }
        }

        return UNKNOWN;
    }

    @Override
    public String toString() {
        // sw2 prints as a signed decimal, so C1 shows as -63 and 41 as 65.
        return "ApduResponseError{" +
                "error=" + error +
                ", sw2=" + sw2 +
                "} " + super.toString();
    }
}
