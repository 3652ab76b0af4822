/*
 * Normalises an order's JSON tree before binding it to Order with a new Gson from ApiClient's
 * builder. A single serviceIn object is wrapped in an array, each product's nested offer is
 * removed, and a non-null time_create_from_device overwrites time_create. The tree is edited in
 * place, so the caller's JsonElement changes too.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;

import java.lang.reflect.Type;

public class OrderDeserializer implements JsonDeserializer<Order> {

    public static final String OFFER = "offer";
    public static final String PRODUCTS = "products";
    public static final String SERVICE_IN = "serviceIn";
    public static final String TIME_CREATE = "time_create";
    public static final String TIME_CREATE_FROM_DEVICE = "time_create_from_device";

    @Override
    public Order deserialize(JsonElement json, Type typeOfT,
                             JsonDeserializationContext context) throws JsonParseException {

        JsonObject orderJson = json.getAsJsonObject();

        JsonElement serviceInJson = orderJson.get(SERVICE_IN);
        if (serviceInJson != null && serviceInJson.isJsonObject()) {
            orderJson.remove(SERVICE_IN);
            JsonArray array = new JsonArray();
            array.add(serviceInJson);
            orderJson.add(SERVICE_IN, array);
        }

        // A "products" array must be present. getAsJsonArray returns null for a missing key, and
        // the loop below would then throw. Each entry must also be an object.
        JsonArray productsJson = orderJson.getAsJsonArray(PRODUCTS);

        for (JsonElement productJson : productsJson) {
            JsonObject productObject = productJson.getAsJsonObject();
            productObject.remove(OFFER);
        }

        JsonElement timeCreateFromDevice = orderJson.get(TIME_CREATE_FROM_DEVICE);
        if (timeCreateFromDevice != null && !timeCreateFromDevice.isJsonNull()) {
            // add replaces any existing time_create. For example, time_create A and
            // time_create_from_device B leave time_create as B.
            orderJson.add(TIME_CREATE, timeCreateFromDevice);
        }

        return ApiClient.getGsonBuilder()
                .create()
                .fromJson(json, Order.class);
    }
}
