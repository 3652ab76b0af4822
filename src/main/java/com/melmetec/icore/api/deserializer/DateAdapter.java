/*
 * Converts Date values to and from JSON strings using shared formatters from Formats. Writing uses
 * DATETIME_FORMAT_TZ. Reading first strips fractional seconds, then tries five formats in a fixed
 * order, each under a lock on that formatter instance, and throws JsonParseException only after
 * all of them fail. JSON null maps to a null Date, and a null Date is written as JSON null.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.melmetec.icore.utils.Formats;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateAdapter extends TypeAdapter<Date> {
    /**
     * Matches a date, a time, a dot with one to six fraction digits, then a sign and a two- or
     * four-digit offset. Group 1 is the date and time, and group 2 is the offset.
     */
    private static final Pattern patternMicroseconds = Pattern.compile("^(\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2})\\.\\d{1,6}([+-](\\d{2}|\\d{4}))$");

    /**
     * Drops the fraction so the formatters can parse the rest. For example, YYYY-MM-DD
     * hh:mm:ss.123456+03 becomes YYYY-MM-DD hh:mm:ss+03. Strings that do not match are returned
     * unchanged.
     */
    private static String fixDate(String date){
        Matcher matcher =  patternMicroseconds.matcher(date);
        if(matcher.matches()){
            date = matcher.group(1) + matcher.group(2);
        }
        return date;
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.value((String) null);
        } else {
            // This format instance is also locked on reads, so writes hold the same lock.
            String formatted;
            synchronized (Formats.DATETIME_FORMAT_TZ){
                formatted = Formats.DATETIME_FORMAT_TZ.format(value);
            }
            out.value(formatted);
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        Date out;
        if (in.peek() != JsonToken.NULL) {
            String date = in.nextString();
            date = fixDate(date);
            try {
                // The first format that parses wins, so a string that several formats accept takes
                // the earliest one's reading. Reordering the chain can change results.
                synchronized (Formats.DATETIME_FORMAT_TZ){
                    out = Formats.DATETIME_FORMAT_TZ.parse(date);
                }
            } catch (ParseException e) {
                try {
                    synchronized (Formats.DATE_FORMAT_INSTANCE_TIME){
                        out = Formats.DATE_FORMAT_INSTANCE_TIME.parse(date);
                    }
                } catch (ParseException e1) {
                    try {
                        synchronized (Formats.DATE_ISO8601){
                            out = Formats.DATE_ISO8601.parse(date);
                        }
                    } catch (ParseException e2) {
                        try {
                            synchronized (Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS){
                                out = Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.parse(date);
                            }
                        } catch (ParseException e3) {
                            try {
                                synchronized (Formats.DATE_FORMAT_DIVIDER_INSTANCE){
                                    out = Formats.DATE_FORMAT_DIVIDER_INSTANCE.parse(date);
                                }
                            } catch (ParseException e4) {
                                // Only the last format's failure is wrapped, and earlier parse
                                // errors are discarded.
                                throw new JsonParseException(e4);
                            }
                        }
                    }
                }
            }
        } else {
            // Consumes the null token so the reader stays positioned correctly for the next value.
            in.skipValue();
            out = null;
        }
        return out;
    }
}
