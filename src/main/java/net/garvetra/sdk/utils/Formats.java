/*
 * Shared number and date formatters plus helpers for money amounts. On class load a static block
 * pins four of the date formatters to GMT, and setTimeZone can later move those same four to
 * another zone, which every caller then sees because the instances are shared. getAmount and
 * getDecimalSeparator both work through AMOUNT, while createAmountFormat builds a new locale
 * currency formatter on each call.
 */
package net.garvetra.sdk.utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.TimeZone;

public final class Formats {
    @Deprecated
    public static final String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
    @Deprecated
    public static final String DATE_FORMAT_REQUEST = "yy-MM-dd";
    /**
     * Two zero-padded six-digit numbers joined by a hyphen; for example, String.format(ID_FORMAT,
     * 12, 345) gives 000012-000345.
     */
    public static final String ID_FORMAT = "%06d-%06d";

    /**
     * Formats with at least one integer digit and two fraction digits, so 5 becomes 5.00 and
     * 1234.5 becomes 1234.50, using the default locale's separator.
     */
    public static final DecimalFormat AMOUNT = new DecimalFormat("#0.00");
    public static final DateFormat DATE_FORMAT_INSTANCE = new SimpleDateFormat(DATE_FORMAT);
    public static final DateFormat DATE_FORMAT_REQUEST_INSTANCE = new SimpleDateFormat(
            DATE_FORMAT_REQUEST);
    public static final DateFormat DATE_FORMAT_OFFER_INSTANCE = new SimpleDateFormat("yyyy-MM-dd");

    public static final DateFormat DATE_FORMAT_WITH_MILLISECONDS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSS");

    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    static {
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        setTimeZone(timeZone);
    }

    public static void setTimeZone(TimeZone timeZone) {
        DATE_FORMAT_WITH_MILLISECONDS.setTimeZone(timeZone);
        DATE_FORMAT_INSTANCE.setTimeZone(timeZone);
        DATE_FORMAT_OFFER_INSTANCE.setTimeZone(timeZone);
        TIME_FORMAT.setTimeZone(timeZone);
    }

    private Formats() {
    }

    @SuppressWarnings("WeakerAccess")
    public static DecimalFormat createAmountFormat(Currency currency) {
        return createAmountFormat(currency, 2);
    }

    @SuppressWarnings("WeakerAccess")
    public static DecimalFormat createAmountFormat(Currency currency, int minimumFractionDigits) {
        // Starts from the default locale's currency formatter, so the symbol position, grouping
        // and separators follow that locale.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        decimalFormat.setMinimumFractionDigits(minimumFractionDigits);
        decimalFormat.setCurrency(currency);
        return decimalFormat;
    }

    public static BigDecimal getAmount(String amount) {
        BigDecimal decimal;
        try {
            // With BigDecimal parsing on, parse returns a BigDecimal, which the cast below relies
            // on; text whose start cannot be parsed gives ZERO instead of an error.
            AMOUNT.setParseBigDecimal(true);
            decimal = (BigDecimal) AMOUNT.parse(amount);
        } catch (ParseException e) {
            decimal = BigDecimal.ZERO;
        }
        return decimal;
    }

    /**
     * Reads the separator from AMOUNT's own symbols, so it matches what getAmount expects when
     * parsing.
     */
    public static char getDecimalSeparator() {
        DecimalFormatSymbols sym = AMOUNT.getDecimalFormatSymbols();
        return sym.getDecimalSeparator();
    }
}
