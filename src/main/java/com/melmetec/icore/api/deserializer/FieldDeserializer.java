/*
 * Reshapes a field's JSON tree in place before binding it to Field. An object value is replaced by
 * its id string, a single validator object is wrapped in an array, and array entries that wrap a
 * "validator" key are unwrapped. The tree is then parsed with a new Gson from ApiClient's builder
 * that adds FieldParamsDeserializer. Finally, the field's id is copied into its params.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.services.fields.Field;
import com.melmetec.icore.model.services.fields.FieldParams;

import java.lang.reflect.Type;

public class FieldDeserializer implements JsonDeserializer<Field> {

    @Override
    public Field deserialize(JsonElement json, Type typeOfT,
                             JsonDeserializationContext context) throws JsonParseException {

        JsonObject fieldObject = json.getAsJsonObject();

        JsonElement valueElement = fieldObject.get("value");

        // A "value" key must be present, because a missing key leaves valueElement null and this
        // call throws.
        if (valueElement.isJsonObject()) {
            JsonObject valueObject = valueElement.getAsJsonObject();
            // For example, {"value":{"id":7}} becomes "value":"7". A missing id yields "".
            String value = getString(valueObject, "id");
            fieldObject.remove("value");
            fieldObject.addProperty("value", value);
        }

        JsonElement validatorsElement = fieldObject.get("validators");
        if (validatorsElement != null && validatorsElement.isJsonObject()) {
            fieldObject.remove("validators");
            JsonArray array = new JsonArray();
            array.add(validatorsElement);
            fieldObject.add("validators", array);
        }

        // Re-reads validators after the possible wrap, so a lone object and an array both pass
        // through the same loop. For example, {"validators":{"validator":X}} ends as [X].
        validatorsElement = fieldObject.get("validators");
        if (validatorsElement != null && validatorsElement.isJsonArray()) {
            JsonArray array = validatorsElement.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement element = array.get(i);
                if (element.isJsonObject()) {
                    JsonElement validator = element.getAsJsonObject().get("validator");
                    // Entries without a "validator" key are left as they are.
                    if (validator != null)
                        array.set(i, validator);
                }
            }
        }

        // Parses json rather than fieldObject, but both refer to the same mutated tree.
        Field field = getGson().fromJson(json, Field.class);

        if (field.getFieldParams() != null) {
            // Gives the params the same id as their field, so they can be matched to it after
            // parsing.
            field.getFieldParams().setId(field.getId());
        }

        return field;
    }

    /**
     * Builds a new Gson on each call from ApiClient's builder, adding the params deserializer only
     * for this parse.
     */
    private Gson getGson() {
        return ApiClient.getGsonBuilder()
                .registerTypeAdapter(FieldParams.class, new FieldParamsDeserializer())
                .create();
    }

    /**
     * Returns "" when the key is absent, and also when the conversion throws a ClassCastException,
     * which is swallowed.
     */
    private String getString(JsonObject valueObject, String key) {
        String value = "";
        try {
            JsonElement element = valueObject.get(key);
            if (element != null) {
                value = element.getAsString();
            }
        } catch (ClassCastException ignored) {
        }
        return value;
    }
}
