/*
 * Flattens a Gson JSON tree into a single map from bracketed key paths to string values by
 * recursing into objects and arrays.
 */
package com.melmetec.icore.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class FormUrlEncoder {

    /**
     * Each level prefixes its child keys with [name] or [index], and a primitive yields the empty
     * key. For example, {"a":{"b":1},"c":[true]} gives "[a][b]" mapped to "1" and "[c][0]" mapped
     * to "true". A JSON null maps its path to a null value.
     */
    public static Map<String, String> encode(JsonElement json) {

        Map<String, String> encodedJson = new HashMap<>();

        if(json.isJsonObject()) {
            for(Map.Entry<String, JsonElement> e: json.getAsJsonObject().entrySet()) {
                String key = "[" + e.getKey() + "]";
                Map<String, String> _encodedJson = encode(e.getValue());
                copyTo(encodedJson, key, _encodedJson);
            }
        } else if(json.isJsonArray()){
            JsonArray array = json.getAsJsonArray();
            for(int i = 0; i < array.size(); i++){
                String key = "[" + i + "]";
                Map<String, String> _encodedJson = encode(array.get(i));
                copyTo(encodedJson, key, _encodedJson);
            }
        } else if(json.isJsonPrimitive()) {
            encodedJson.put("", getStringRepresentation(json.getAsJsonPrimitive()));
        } else if(json.isJsonNull()) {
            encodedJson.put("", null);
        }

        return encodedJson;
    }

    private static String getStringRepresentation(JsonPrimitive json) {
        // Booleans and numbers are converted through their Java values; any other primitive uses
        // getAsString.
        return json.isBoolean() ? ""+json.getAsBoolean() : (json.isNumber() ? ""+json.getAsNumber() : json.getAsString());
    }

    private static void copyTo(Map<String, String> to, String key, Map<String, String> from) {
        for(Map.Entry<String, String> e: from.entrySet()) {
            to.put(key + e.getKey(), e.getValue());
        }
    }

}
