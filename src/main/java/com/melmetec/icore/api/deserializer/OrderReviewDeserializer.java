/*
 * Copies the nested order's order_number to the review's top level as a string, then binds the
 * edited tree to OrderReview with a new Gson from ApiClient's builder.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.OrderReview;

import java.lang.reflect.Type;

public class OrderReviewDeserializer implements JsonDeserializer<OrderReview> {


    @Override
    public OrderReview deserialize(JsonElement json, Type typeOfT,
                             JsonDeserializationContext context) throws JsonParseException {

        JsonObject reviewJson = json.getAsJsonObject();

        // Returns null when "order" is absent, but an "order" that is present as JSON null or a
        // non-object makes the cast inside getAsJsonObject throw.
        JsonObject orderJson = reviewJson.getAsJsonObject("order");
        if(orderJson != null) {
            JsonPrimitive orderNumberJson = orderJson.getAsJsonPrimitive("order_number");
            if(orderNumberJson != null) {
                // For example, {"order":{"order_number":42}} gains a top-level
                // "order_number":"42".
                reviewJson.addProperty("order_number", orderNumberJson.getAsString());
            }
        }

      return ApiClient.getGsonBuilder()
                .create()
                .fromJson(json, OrderReview.class);
    }
}
