/*
 * A Gson deserializer that turns a JSON string into a Date by trying two patterns in turn:
 * day-first with seconds, then year-first with a fractional part. If both fail, the second
 * ParseException is wrapped in a JsonParseException so that Gson reports it as a parse error.
 */
package net.garvetra.sdk.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PipoDateDeserializer implements JsonDeserializer<Date> {

    /**
     * Each instance has its own formatters with no explicit time zone, so they use the JVM default
     * zone.
     */
    private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    private final DateFormat DATE_FORMAT_WITH_MILLISECONDS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSS");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            Date date;
            try {
                // Each formatter is locked while in use because SimpleDateFormat keeps its parsing
                // state in the instance.
                synchronized (DATE_FORMAT) {
                    date = DATE_FORMAT.parse(json.getAsString());
                }
            } catch (ParseException e) {
                synchronized (DATE_FORMAT_WITH_MILLISECONDS) {
                    date = DATE_FORMAT_WITH_MILLISECONDS.parse(json.getAsString());
                }
            }
            return date;
        } catch (ParseException parseException) {
            throw new JsonParseException(parseException);
        }
    }
}
