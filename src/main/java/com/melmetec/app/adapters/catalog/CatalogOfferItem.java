/*
 * Wraps either a catalog category or a shop offer as one row of the offers group. The constructor
 * used sets the item type, and the other field stays null. getShopOfferViewHolder caches one
 * holder per row. Its action and click callbacks wrap the offer in CatalogChildItem and pass it to
 * the click listener, if one is set.
 */
package com.melmetec.app.adapters.catalog;

import android.support.annotation.Nullable;
import android.view.View;

import com.melmetec.app.viewholders.ShopOfferViewHolder;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;

public class CatalogOfferItem extends BaseCatalogData {

    private CatalogCategory catalogCategory;
    private ShopOffer shopOffer;

    private ShopOfferViewHolder shopOfferViewHolder;


    CatalogOfferItem(CatalogClickListener catalogClickListener, CatalogCategory catalogCategory) {
        super(CatalogItemType.CATALOG_CATEGORY, catalogClickListener);
        this.catalogCategory = catalogCategory;
    }

    CatalogOfferItem(CatalogClickListener catalogClickListener, ShopOffer shopOffer) {
        super(CatalogItemType.SHOP_OFFER, catalogClickListener);
        this.shopOffer = shopOffer;
    }

    @Nullable
    public CatalogCategory getCatalogCategory() {
        return catalogCategory;
    }

    @Nullable
    public ShopOffer getShopOffer() {
        return shopOffer;
    }

    public ShopOfferViewHolder getShopOfferViewHolder(View shopOfferView) {
        // The view is compared by identity. Passing a different view, such as a recycled one,
        // builds a new holder that replaces the cached one, so the callbacks always belong to the
        // current view.
        if (shopOfferViewHolder != null && shopOfferViewHolder.itemView == shopOfferView) {
            return shopOfferViewHolder;
        }
        shopOfferViewHolder = new ShopOfferViewHolder(shopOfferView) {
            @Override
            public void onAction(int pos, ShopOffer shopOffer) {
                if (getCatalogClickListener() != null)
                    getCatalogClickListener().adapterActionClicked(pos, new CatalogChildItem(shopOffer));
            }

            @Override
            public void onClick(ShopOffer shopOffer) {
                if (getCatalogClickListener() != null)
                    getCatalogClickListener().adapterChildItemClicked(new CatalogChildItem(shopOffer));
            }
        };
        return shopOfferViewHolder;
    }
}
