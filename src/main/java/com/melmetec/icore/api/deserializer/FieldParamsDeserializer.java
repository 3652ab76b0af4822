/*
 * Turns a primitive or JSON null params value into null, so params sent as a string or number
 * yield no FieldParams instead of an error. An object or array is parsed with a new Gson from
 * ApiClient's builder.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.services.fields.FieldParams;

import java.lang.reflect.Type;

public class FieldParamsDeserializer implements JsonDeserializer<FieldParams> {

    @Override
    public FieldParams deserialize(JsonElement json, Type typeOfT,
                             JsonDeserializationContext context) throws JsonParseException {

        return json.isJsonPrimitive() || json.isJsonNull() ?
                null :
                ApiClient.getGsonBuilder().create().fromJson(json, FieldParams.class);
    }
}
