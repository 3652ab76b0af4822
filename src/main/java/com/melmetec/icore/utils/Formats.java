/*
 * Holds app-wide shared number and date formats, plus helpers that parse and print amounts. A
 * static initializer sets the amount pattern to two decimals and the quantity pattern to three,
 * with both parsing to BigDecimal. It also points a group of date formats at GMT, and setTimeZone
 * can later move that same group to another zone. Every instance takes the default locale at class
 * load, so decimal separators and symbols follow that locale.
 */
package com.melmetec.icore.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Formats {

    /**
     * Formats two integers zero-padded to six digits each, so 12 and 345 give "000012-000345".
     */
    public static final String ID_FORMAT = "%06d-%06d";

    private static final int MINIMUM_FRACTION_DIGITS = 2;

    private static final Logger log = LoggerFactory.getLogger(Formats.class);

    /**
     * These are shared mutable instances: the static initializer sets their pattern and parse
     * mode, so every caller sees the same settings.
     */
    public static final DecimalFormat AMOUNT = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
    public static final DecimalFormat QUANTITY = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());

    public static final DateFormat DATE_FORMAT_REQUEST_INSTANCE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_REQUEST_INSTANCE_DOT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_INSTANCE_WITH_SECONDS = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_INSTANCE = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_OFFER_INSTANCE = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_DIVIDER_INSTANCE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_INSTANCE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_INSTANCE_UTC_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final DateFormat DATETIME_FORMAT_TZ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_WITH_MILLISECONDS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.getDefault());
    public static final DateFormat DATE_FORMAT_WITH_MILLISECONDS_TZ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSZ", Locale.getDefault());
    public static final DateFormat DATE_ISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());


    static {
        // The pattern "#0.00" always prints at least one integer digit and exactly two decimals;
        // with HALF_UP, a BigDecimal of 1.005 prints as 1.01.
        AMOUNT.applyPattern("#0.00");
        AMOUNT.setParseBigDecimal(true);
        AMOUNT.setRoundingMode(RoundingMode.HALF_UP);

        QUANTITY.applyPattern("#0.000");
        QUANTITY.setRoundingMode(RoundingMode.HALF_UP);
        QUANTITY.setParseBigDecimal(true);

        // GMT goes to the formats listed in setTimeZone, and the UTC time format is set
        // separately. The two request formats and DATETIME_FORMAT_TZ keep the default time zone.
        TimeZone timeZoneDef = TimeZone.getTimeZone("GMT");

        setTimeZone(timeZoneDef);

        TimeZone timeZoneUtc = TimeZone.getTimeZone("UTC");

        DATE_FORMAT_INSTANCE_UTC_TIME.setTimeZone(timeZoneUtc);

    }

    /**
     * Changes the zone of these eight formats only; the UTC format and the formats not listed here
     * are unaffected.
     */
    public static void setTimeZone(TimeZone timeZone) {
        DATE_FORMAT_WITH_MILLISECONDS.setTimeZone(timeZone);
        DATE_FORMAT_WITH_MILLISECONDS_TZ.setTimeZone(timeZone);
        DATE_FORMAT_INSTANCE_WITH_SECONDS.setTimeZone(timeZone);
        DATE_FORMAT_OFFER_INSTANCE.setTimeZone(timeZone);
        DATE_FORMAT_DIVIDER_INSTANCE.setTimeZone(timeZone);
        DATE_FORMAT_INSTANCE_TIME.setTimeZone(timeZone);
        DATE_FORMAT_INSTANCE.setTimeZone(timeZone);
        DATE_ISO8601.setTimeZone(timeZone);
    }


    static DecimalFormat createAmountFormat(Currency currency) {
        return createAmountFormat(currency, MINIMUM_FRACTION_DIGITS);
    }

    /**
     * Starts from the locale's currency format, so symbol placement follows the locale, then
     * requires at least decimalDigits fraction digits and applies the given currency.
     */
    private static DecimalFormat createAmountFormat(Currency currency, int decimalDigits) {
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance(Locale.getDefault());
        decimalFormat.setMinimumFractionDigits(decimalDigits);
        decimalFormat.setCurrency(currency);
        return decimalFormat;
    }

    public static char getDecimalSeparator(DecimalFormat format) {
        DecimalFormatSymbols sym = format.getDecimalFormatSymbols();
        return sym.getDecimalSeparator();
    }

    private Formats() {
    }

    /**
     * Turns on BigDecimal parsing for the passed format before parsing so the cast succeeds, and
     * the flag stays set on the shared formats. Parsing stops at the first character it cannot
     * read, and ParseException is thrown only when nothing at the start of the string parses.
     */
    public static BigDecimal convertStringToBigDecimal(String s, DecimalFormat decimalFormat) throws ParseException {
        decimalFormat.setParseBigDecimal(true);
        return (BigDecimal) decimalFormat.parse(s);
    }

    public static String convertBigDecimalToString(BigDecimal bigDecimal, DecimalFormat format) {
        return format.format(bigDecimal);
    }

}
