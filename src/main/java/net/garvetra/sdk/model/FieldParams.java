package net.garvetra.sdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson model of a Field's "field_params"; nothing reads its members.
 */
public class FieldParams {

    /**
     * Only an object binds; any other shape (an empty array, a string) gives null rather than a
     * parse failure of the whole Field.
     */
    public static class CustomJsonDeserializer implements JsonDeserializer<FieldParams> {
        @Override
        public FieldParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return json.isJsonObject() ? new Gson().fromJson(json, FieldParams.class) : null;
        }
    }
}
