/*
 * Binds a shop offer with a new Gson from ApiClient's builder, then post-processes it. Each type
 * attribute's id is prefixed with the offer id and a bar, and a non-empty name is also stored
 * lower-cased.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.catalog.ShopOfferTypeAttribute;

import io.realm.RealmList;

import java.lang.reflect.Type;

public class ShopOfferDeserializer implements JsonDeserializer<ShopOffer> {

    @Override
    public ShopOffer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ShopOffer shopOffer = ApiClient.getGsonBuilder()
                .create()
                .fromJson(json, ShopOffer.class);

        RealmList<ShopOfferTypeAttribute> typeAttributes = shopOffer.getTypeAttributes();
        if (typeAttributes != null) {
            for (ShopOfferTypeAttribute attribute : typeAttributes) {
                // Gives attributes with the same id under different offers distinct ids. For
                // example, offer 10 with attribute 3 gives "10|3".
                attribute.setId(shopOffer.getId() + "|" + attribute.getId());
            }
        }
        String offerName = shopOffer.getName();
        if (offerName != null && !offerName.isEmpty()) {
            // toLowerCase() uses the default locale, so the stored lower-case name can vary with
            // the device's locale settings.
            shopOffer.setLowerCaseName(offerName.toLowerCase());
        }
        return shopOffer;
    }
}
