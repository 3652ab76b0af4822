/*
 * Builds order and operation numbers made of an optional series letter, a two-digit year, month
 * and day, a six-digit merchant, and five-digit device and daily-counter groups, and converts them
 * to and from a 12-character URL-safe Base64 code. encode checks the text, reduces each field to
 * its range and packs the fields into one mixed-radix integer. decode unpacks that integer by
 * successive division in reverse order. makeNumber and its wrappers produce the long form, and
 * getCheckNumber derives a value from the series and counter.
 */
package com.melmetec.icore.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.util.Locale;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class NumberCodec {

    /**
     * 12 Base64 characters carry 72 bits, exactly the 9 bytes that encode emits and decode
     * expects.
     */
    private static final int SHORT_NUMBER_LENGTH = 12;
    private static final int SHORT_NUMBER_BYTES  = 9;

    /**
     * Years are stored as offset from 16 modulo 84: year 19 packs as 3 and decodes as 3 + 16.
     */
    private static final long YEAR_MIN   =  16;
    private static final long YEAR_RANGE =  84;

    /**
     * The series letter is stored as its char code minus 64 modulo 15, so 'F' (70) becomes 6 and
     * 'D' (68) becomes 4; decode treats 0 as no series.
     */
    private static final long SERIES_MIN   =  64;
    private static final long SERIES_RANGE =  15;

    private static final long MONTH_MIN   = 1;
    private static final long MONTH_RANGE = 12;

    private static final long DAY_MIN   = 1;
    private static final long DAY_RANGE = 31;

    private static final long MERCHANT_RANGE = 1000000;
    private static final long DEVICE_RANGE   =  100000;

    // Mixed-radix packing: series, day, month, year, order, cash (device), merchant
    private static final long DAY_FACTOR      = SERIES_RANGE;               // 15
    private static final long MONTH_FACTOR    = DAY_RANGE * DAY_FACTOR;     // 465
    private static final long YEAR_FACTOR     = MONTH_RANGE * MONTH_FACTOR; // 5580
    private static final long ORDER_FACTOR    = YEAR_RANGE * YEAR_FACTOR;   // 468720
    private static final long CASH_FACTOR     = DEVICE_RANGE * ORDER_FACTOR; // 46872000000
    private static final long MERCHANT_FACTOR = DEVICE_RANGE * CASH_FACTOR;  // 4687200000000000

    /**
     * A match splits on dashes into 5 parts, or 6 when a one-character series prefix is present.
     */
    private static final Pattern ORDER_NUMBER_PATTERN =
            Pattern.compile("^(\\w-)?\\d{2}-\\d{4}-\\d{6}-\\d{5,6}-\\d{5,6}$");

    private static final Pattern DELIMETER = Pattern.compile("-");

    /**
     * Sums at or above 2^71 do not fit a signed 9-byte value, so encode subtracts 2^72 to store
     * them as negatives and decode adds 2^72 back.
     */
    private static final BigInteger OVERFLOW_VALUE = BigInteger.ONE.shiftLeft(SHORT_NUMBER_LENGTH * 6 - 1);
    private static final BigInteger OVERFLOW_NORMALIZER = BigInteger.ONE.shiftLeft(SHORT_NUMBER_LENGTH * 6);

    private static final Character REFUND_ORDER_SERIES = 'D';
    public static final Character ORDER_SERIES = 'F';
    private static final Character OPERATION_SERIES = null;

    public static class NumberCodecException extends Exception {
    }

    static final int NUMBER_TO_DAY_RANGE = 100000;

    public static String encode(String orderNumber) throws NumberCodecException {
        if (!ORDER_NUMBER_PATTERN.matcher(orderNumber).matches()) {
            throw new NumberCodecException();
        }
        String[] data = DELIMETER.split(orderNumber);

        int token = 0;

        long series = 0;
        if (data.length == 6) {
            series = ((long)(data[token++].charAt(0)) - SERIES_MIN) % SERIES_RANGE;
        }

        long year = (Long.parseLong(data[token++]) - YEAR_MIN ) % YEAR_RANGE;

        String month_day = data[token++];
        // Month and day become zero-based, so month 12 packs as 11 and day 31 as 30, staying
        // within their radixes.
        long month = (Long.parseLong(month_day.substring(0, 2)) - MONTH_MIN) % MONTH_RANGE;
        long day = (Long.parseLong(month_day.substring(2, 4)) - DAY_MIN) % DAY_RANGE;

        long merchant = Long.parseLong(data[token++]) % MERCHANT_RANGE;
        // The pattern accepts six-digit device and counter groups, but only their low five digits
        // survive a round trip.
        long device = Long.parseLong(data[token++]) % DEVICE_RANGE;
        long order = Long.parseLong(data[token++]) % NUMBER_TO_DAY_RANGE;

        // The lower terms fit in a long; the merchant term can reach about 999999 times
        // 4687200000000000, past Long.MAX_VALUE, so it is added as a BigInteger.
        BigInteger sum = BigInteger.valueOf(series +
                             year * YEAR_FACTOR +
                             month * MONTH_FACTOR +
                             day * DAY_FACTOR +
                             device * CASH_FACTOR +
                             order * ORDER_FACTOR);
        sum = sum.add(BigInteger.valueOf(MERCHANT_FACTOR).multiply(BigInteger.valueOf(merchant)));
        if (sum.compareTo(OVERFLOW_VALUE) >= 0) {
            sum = sum.subtract(OVERFLOW_NORMALIZER);
        }
        // toByteArray gives minimal two's-complement bytes; the loop keeps the last 9 and leaves
        // leading zeros when shorter, so a sum of 5 becomes eight zero bytes then 5.
        byte [] sum_bytes = sum.toByteArray();
        byte [] out_bytes = new byte[SHORT_NUMBER_BYTES];

        // Pad or cut to small
        for(int j = 0; j < SHORT_NUMBER_BYTES; ++j) {
            if( sum_bytes.length - SHORT_NUMBER_BYTES + j >= 0 ) {
                out_bytes[j] = sum_bytes[sum_bytes.length - SHORT_NUMBER_BYTES + j];
            }
        }

        String short_order_number = Base64.encodeToString(out_bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        return short_order_number;
    }

    public static String decode(String encoded) throws NumberCodecException, IllegalArgumentException {
        // Only 12-character input reaches Base64.decode, which can still throw
        // IllegalArgumentException on invalid characters.
        if (encoded == null || encoded.length() != SHORT_NUMBER_LENGTH) {
            throw new NumberCodecException();
        }
        byte[] bytes = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        BigInteger sum = new BigInteger(bytes);
        if (sum.compareTo(BigInteger.ZERO) < 0) {
            sum = sum.add(OVERFLOW_NORMALIZER);
        }

        // Fields are peeled from the most significant radix down: merchant, device, counter, year,
        // month, day, leaving the series as the remainder.
        BigInteger [] quotientAndRem = sum.divideAndRemainder(BigInteger.valueOf(MERCHANT_FACTOR));
        long merchant = quotientAndRem[0].longValue();
        sum = quotientAndRem[1];


        long cash = sum.longValue() / CASH_FACTOR;
        sum = sum.mod(BigInteger.valueOf(CASH_FACTOR));

        long order = sum.longValue() / ORDER_FACTOR;
        sum = sum.mod(BigInteger.valueOf(ORDER_FACTOR));

        long year = sum.longValue() / YEAR_FACTOR + YEAR_MIN;
        sum = sum.mod(BigInteger.valueOf(YEAR_FACTOR));

        long month = sum.longValue() / MONTH_FACTOR + MONTH_MIN;
        sum = sum.mod(BigInteger.valueOf(MONTH_FACTOR));

        long day = sum.longValue() / DAY_FACTOR + DAY_MIN;
        sum = sum.mod(BigInteger.valueOf(DAY_FACTOR));
        long series = sum.longValue();

        if (series > 0) {
            return String.format(Locale.getDefault(), "%s-%02d-%02d%02d-%06d-%05d-%05d", (char) (SERIES_MIN + series), year, month, day, merchant, cash, order);
        } else {
            return String.format(Locale.getDefault(), "%02d-%02d%02d-%06d-%05d-%05d", year, month, day, merchant, cash, order);
        }
    }

    /**
     * Device ids -1 and 0 throw IllegalStateException and counters of 100000 or more throw
     * RuntimeException before formatting. For merchant 42, device 7 and counter 15 the tail is
     * 000042-00007-00015.
     */
    private static String makeNumber(Character series, DateTime today, long merchant, long deviceInnerId, int numberToDay) {
        if (deviceInnerId == -1 || deviceInnerId == 0) {
            throw new IllegalStateException("Не указан идентификатор кассы.");
        }
        if (numberToDay >= NUMBER_TO_DAY_RANGE) {
            throw new RuntimeException(String.format(Locale.getDefault(), "Order number owerflow: %d/%d", numberToDay, NUMBER_TO_DAY_RANGE));

        }

        if( series == null )
            return String.format(Locale.getDefault(), "%02d-%02d%02d-%06d-%05d-%05d", today.getYear() % 100, today.getMonthOfYear(), today.getDayOfMonth(), merchant % MERCHANT_RANGE, deviceInnerId % DEVICE_RANGE,  numberToDay % NUMBER_TO_DAY_RANGE);
        else
            return String.format(Locale.getDefault(), "%s-%02d-%02d%02d-%06d-%05d-%05d", series, today.getYear() % 100, today.getMonthOfYear(), today.getDayOfMonth(), merchant % MERCHANT_RANGE, deviceInnerId % DEVICE_RANGE,  numberToDay % NUMBER_TO_DAY_RANGE);
    }

    public static String makeOrderNumber(DateTime today, long merchant, long deviceInnerId, int numberToDay) {
        return makeNumber(ORDER_SERIES, today, merchant, deviceInnerId, numberToDay);
    }

    public static String makeRefundOrderNumber(DateTime today, long merchant, long deviceInnerId, int numberToDay) {
        return makeNumber(REFUND_ORDER_SERIES, today, merchant, deviceInnerId, numberToDay);
    }

    public static String makeOperationNumber(DateTime today, long merchant, long deviceInnerId, int numberToDay) {
        // OPERATION_SERIES is null, so operation numbers carry no prefix and encode with series 0.
        return makeNumber(OPERATION_SERIES, today, merchant, deviceInnerId, numberToDay);
    }

    public static Long getCheckNumber(String number) throws NumberCodec.NumberCodecException {
        if( !ORDER_NUMBER_PATTERN.matcher(number).matches() ) {
            throw new NumberCodecException();
        }

        String[] data = DELIMETER.split(number);

        int token = 0;

        long series = 0;
        if (data.length == 6) {
            series = ((long)(data[token++].charAt(0)) - SERIES_MIN) % SERIES_RANGE;
        }

        // For a series 'F' number with counter 15: 6 * 100000 + 15 * 468720 = 7630800.
        long v = series * 100000L;

        // token + 4 skips year, month-day, merchant and device to reach the counter, with or
        // without a prefix.
        v += (Long.parseLong(data[token + 4]) % NUMBER_TO_DAY_RANGE) * ORDER_FACTOR;

        return v;
    }
}
