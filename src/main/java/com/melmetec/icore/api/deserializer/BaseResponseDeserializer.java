/*
 * Normalises failed API responses before regular parsing. When status is false and result holds a
 * non-null value, that value is moved to error and result becomes JSON null. For example,
 * {"status":false,"result":"E"} becomes {"status":false,"result":null,"error":"E"}. The edited
 * tree is then parsed with the injected Gson.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melmetec.icore.api.BaseResponse;

import java.lang.reflect.Type;

public class BaseResponseDeserializer implements JsonDeserializer<BaseResponse> {

    private Gson gson;

    public BaseResponseDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public BaseResponse deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        // Requires a status key. Without one, obj.get returns null and this line throws before any
        // parsing.
        boolean status = obj.get("status").getAsBoolean();
        if (!status) {
            JsonElement result = obj.get("result");
            if (result != null && !result.isJsonNull()) {
                obj.remove("result");
                obj.add("result", JsonNull.INSTANCE);
                obj.remove("error");
                obj.add("error", result);
            }
        }

        // The injected Gson must not route BaseResponse back to this deserializer, or this call
        // would recurse.
        return gson.fromJson(json, typeOfT);
    }

}
