/*
 * A Gson deserializer that yields an Integer from a JSON number, or from a value that getAsInt
 * rejects, read as a boolean and mapped to 1 for true or 0 for false.
 */
package net.garvetra.sdk.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PipoIntBoolDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return json.getAsInt();
        } catch (Exception e) {
            return json.getAsBoolean() ? 1 : 0;
        }
    }
}
