/*
 * Supplies spinner rows for choosing a shop offer type. create wraps each type in a
 * ShopOfferTypeRepr in input order and sets the standard Android spinner item and dropdown
 * layouts.
 */
package com.melmetec.app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.ShopOfferType;

import java.util.ArrayList;
import java.util.List;

public class ShopOfferTypesAdapter extends ArrayAdapter<ShopOfferTypesAdapter.ShopOfferTypeRepr> {

    private ShopOfferTypesAdapter(Context context, int resource, List<ShopOfferTypeRepr> objects) {
        super(context, resource, objects);
    }

    public static ShopOfferTypesAdapter create(Context context, List<ShopOfferType> shopOfferTypes) {
        List<ShopOfferTypeRepr> shopOfferTypeReprs = new ArrayList<>(shopOfferTypes.size());
        for (ShopOfferType shopOfferType : shopOfferTypes) {
            shopOfferTypeReprs.add(new ShopOfferTypeRepr(shopOfferType));
        }
        ShopOfferTypesAdapter adapter = new ShopOfferTypesAdapter(context, android.R.layout.simple_spinner_item, shopOfferTypeReprs);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public static class ShopOfferTypeRepr {
        private ShopOfferType shopOfferType;

        public ShopOfferTypeRepr(ShopOfferType shopOfferType) {
            this.shopOfferType = shopOfferType;
        }

        public ShopOfferType getShopOfferType() {
            return shopOfferType;
        }

        /**
         * The spinner shows this text, so each row's label is the type's language data, resolved
         * through the app repository whenever the row is drawn.
         */
        @Override
        public String toString() {
            return App.getInstance().getRepository().getLocalizableString(shopOfferType.getLangData());
        }

    }
}
