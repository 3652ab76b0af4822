/*
 * Maps the leading digits of a card number to a payment-system name. A static initializer fills
 * one lookup table from lists of prefixes in which a negative number closes a range, so 51, -55
 * stands for 51 through 55. getCardType tries the first four, three, two and one digits in turn
 * and returns the first match. getFirst6 and getLast4 cut the leading six and trailing four
 * characters.
 */
package com.ixrenor.android.sdk.card;

import java.util.HashMap;
import java.util.Map;

public class BankCardUtil {
    /**
     * Keys are prefix strings of one to four digits, and values are the name constants below;
     * filled once in the static block.
     */
    private static final Map<String, String> SEARCH;

    public static final String VISA = "Visa";
    public static final String VISA_ELECTRON = "Visa Electron";
    public static final String MASTERCARD = "Mastercard";
    public static final String MAESTRO = "Maestro";
    public static final String DINERS_CLUB = "Diners Club";
    public static final String AMEX = "AMEX";
    public static final String JCB = "JCB";
    public static final String DISCOVER = "Discover";
    public static final String AUSTRALIAN_BANKCARD = "Australian BankCard";
    public static final String UNKNOWN_CARD = "UNKNOWN";
    public static final String INSUFFICIENT_DIGITS = "Unknown";

    static {
        // A prefix listed twice makes addSingle throw, which fails class initialization with
        // ExceptionInInitializerError.
        Map<String, String> search = new HashMap<String, String>();

        add(search, VISA, 4);
        add(search, VISA_ELECTRON,
            4026, 4508, 4844, 4913, 4917
        );
        add(search, MASTERCARD,
            51,-55
        );
        add(search, MAESTRO,
            50, 63, 56, -60, 66, -69
        );
        add(search, DINERS_CLUB,
            3000, -3059, 36,
                3800, -3889
        );
        add(search, AMEX,
            34, 37
        );
        add(search, JCB,
            3088, -3094,
                3096, -3102,
                3112, -3359,
                3528, -3589
        );
        add(search, DISCOVER,
            6011
        );
        add(search, AUSTRALIAN_BANKCARD,
            5610
        );

        SEARCH = search;
    }

    /**
     * Walks args left to right; for example 56, -60, 66, -69 adds 56 to 60 and 66 to 69. The extra
     * i++ skips the range end that was just consumed.
     */
    private static void add(Map<String, String> aMap, String aType, int... args) {
        for (int i = 0; i < args.length; i++) {
            if (isDiapason(i, args)) {
                addDiapason(aMap, aType, args[i], -args[i+1]);
                i++;
            } else {
                addSingle(aMap,aType, args[i]);
            }
        }
    }

    /**
     * Inclusive at both ends; if aTo is below aFrom, nothing is added.
     */
    private static void addDiapason(Map<String, String> aMap, String aType, int aFrom, int aTo) {
        for (int i = aFrom; i <= aTo; i++) {
            addSingle(aMap,aType, i);
        }
    }

    private static void addSingle(Map<String, String> aMap, String aType, int arg) {
        String digits = String.valueOf(arg);
        if(aMap.containsKey(digits)) {
            throw new IllegalStateException(digits + " for " + aType + " is assigned for " + aMap.get(digits));
        } else {
            aMap.put(digits, aType);
        }
    }

    /**
     * A value starts a range only when it is not the last one and the value after it is negative.
     */
    private static boolean isDiapason(int i, int[] args) {
        return  i != args.length-1 && args[i+1] < 0;
    }

    /**
     * Longer prefixes win: "5610..." gives Australian BankCard before the two-digit Maestro entry
     * 56, and "4026..." gives Visa Electron before Visa's single digit 4. Null or fewer than four
     * characters returns INSUFFICIENT_DIGITS.
     */
    public static String getCardType(String cardNumber) {
        if (cardNumber == null || cardNumber.length() < 4) return INSUFFICIENT_DIGITS;

        for (int i = 4; i >= 1; i--) {
            String digits = cardNumber.substring(0, i);
            String s = SEARCH.get(digits);
            if (s != null) return s;
        }

        return UNKNOWN_CARD;
    }

    public static String getFirst6(String aText) {
        if(aText==null) return null;
        // Strings shorter than six characters are returned whole.
        return aText.length() >= 6 ? aText.substring(0,6) : aText;
    }

    public static String getLast4(String aText) {
        if(aText==null) return null;
        return aText.length() >= 4 ? aText.substring(aText.length()-4, aText.length()) : aText;
    }


}
