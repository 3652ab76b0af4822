/*
 * Holds two Long values, current and expired, read from JSON. The nested deserializer rewrites
 * expired to 0 when it is missing or does not parse as a long, then lets a plain Gson map the
 * object. current passes through untouched and may still be null.
 */
package net.garvetra.sdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ExpiresTime {
    @Expose
    @SerializedName("current")
    private Long current;

    @Expose
    @SerializedName("expired")
    private Long expired;

    public Long getCurrent() {
        return current;
    }

    public void setCurrent(Long current) {
        this.current = current;
    }

    public Long getExpired() {
        return expired;
    }

    public void setExpired(Long expired) {
        this.expired = expired;
    }

    public static class CustomJsonDeserializer implements JsonDeserializer<ExpiresTime> {

        @Override
        public ExpiresTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObj = json.getAsJsonObject();
            // A missing key gives null here, which is treated like any other non-integer value.
            JsonElement element = jsonObj.get("expired");
            // A string is rendered with its quotes, so "expired": "42" fails the parse and 0 is
            // stored. JSON null, 1.5 and any number past the long range also become 0.
            if (element == null || !isLong(element)) {
                jsonObj.remove("expired");
                jsonObj.add("expired", new JsonPrimitive(0L));
            }

            // This uses a fresh Gson without this adapter, so the call does not come back here.
            // The input tree has already been changed in place.
            return new Gson().fromJson(json, ExpiresTime.class);
        }

        private boolean isLong(JsonElement element) {
            boolean isLong = false;
            try {
                Long.parseLong(element.toString());
                isLong = true;
            } catch (NumberFormatException e) {
                /* ignore */
            }
            return isLong;
        }
    }
}
