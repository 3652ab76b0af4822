/*
 * Binds a catalog row that is either a category card or a shop offer. A category gets its colour
 * from getColor and shows its title, while one fixed id shows only a level-up icon. On tablets
 * updateCategoryViews shows the icon and initials and Picasso loads the picture; ImageCallback
 * reruns updateCategoryViews when loading ends. categoryPictureUrl holds the last url that loaded
 * into this holder. Other items show the offer area on a white card, and a ShopOfferViewHolder
 * binds the offer.
 */
package com.melmetec.app.viewholders;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.adapters.catalog.BaseCatalogData;
import com.melmetec.app.adapters.catalog.CatalogOfferItem;
import com.melmetec.app.util.CatalogColorer;
import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.utils.Icons;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class CatalogCategoriesViewHolder extends BaseCatalogParentViewHolder<CatalogOfferItem> {

    /**
     * Url of the last successful picture load; null until the first success, and it is kept when
     * the holder is rebound to another category.
     */
    private String categoryPictureUrl = null;

    public CatalogCategoriesViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int getColor(int position, @NonNull CatalogOfferItem catalogOfferItem) {
        BaseCatalogData.CatalogItemType type = catalogOfferItem.getType();
        if (type == BaseCatalogData.CatalogItemType.CATALOG_CATEGORY
                && catalogOfferItem.getCatalogCategory() != null) {

            CatalogCategory catalogCategory = catalogOfferItem.getCatalogCategory();

            // The two fixed ids take resource colours before any colour the category carries;
            // parseColor throws on a string it cannot read.
            if (catalogCategory.getId() == 823202067) {
                return itemView.getContext().getResources().getColor(R.color.catalogFreePriceCard);
            } else if (catalogCategory.getId() == 823202068) {
                return itemView.getContext().getResources().getColor(R.color.catalogGoUpCard);
            } else if (catalogCategory.getColor() != null) {
                return Color.parseColor(catalogCategory.getColor());
            }
        }

        return CatalogColorer.colorByPosition(position);
    }

    @Override
    public void bindData(int position, @NonNull CatalogOfferItem catalogOfferItem) {

        if (catalogOfferItem.getType() == BaseCatalogData.CatalogItemType.CATALOG_CATEGORY
                && catalogOfferItem.getCatalogCategory() != null) {

            // INVISIBLE keeps the offer area's space in the layout on tablets, while GONE removes
            // it on phones.
            offerLayout.setVisibility(App.getInstance().isTablet()
                    ? View.INVISIBLE : View.GONE);

            card.setCardBackgroundColor(getColor(position, catalogOfferItem));

            CatalogCategory catalogCategory = catalogOfferItem.getCatalogCategory();
            if (catalogCategory.getId() == 823202068) {
                goToUpIcon.setVisibility(View.VISIBLE);
                goToUpIcon.setImageDrawable(Icons.createSimpleIcon(itemView.getContext(), FontAwesome.Icon.faw_level_up));
                categoryIcon.setVisibility(View.GONE);
                categoryTitle.setVisibility(View.GONE);
                categoryTitleShort.setVisibility(View.GONE);
            } else {
                goToUpIcon.setVisibility(View.GONE);
                categoryTitle.setVisibility(View.VISIBLE);
                categoryTitle.setText(catalogCategory.getTitle());
                // Icon and initials start hidden because the holder is recycled; on tablets
                // updateCategoryViews shows them again.
                categoryIcon.setVisibility(View.GONE);
                categoryTitleShort.setVisibility(View.GONE);

                if (App.getInstance().isTablet()) {
                    updateCategoryViews(catalogCategory);

                    if (catalogCategory.getPictureUrl() != null
                            && !catalogCategory.getPictureUrl().isEmpty()) {
                        // fit() scales the picture to the icon's bounds, and the callback runs
                        // updateCategoryViews after success or failure.
                        Picasso.with(itemView.getContext())
                                .load(catalogCategory.getPictureUrl())
                                .fit()
                                .into(categoryIcon, new ImageCallback(catalogCategory));
                    } else {
                        // Without a url, any load still pending from an earlier binding of this
                        // holder is cancelled, so it cannot fill this row.
                        Picasso.with(itemView.getContext()).cancelRequest(categoryIcon);
                    }
                }
            }
        } else {
            goToUpIcon.setVisibility(View.GONE);
            categoryIcon.setVisibility(View.GONE);
            categoryTitle.setVisibility(View.GONE);
            categoryTitleShort.setVisibility(View.GONE);

            offerLayout.setVisibility(View.VISIBLE);
            card.setCardBackgroundColor(Color.WHITE);

            ShopOffer offer = catalogOfferItem.getShopOffer();
            if (offer != null) {
                ShopOfferViewHolder offerViewHolder = catalogOfferItem
                        .getShopOfferViewHolder(offerLayout);
                offerViewHolder.bindData(offer);
            }
        }
    }

    /**
     * Shows the icon and initials, keeping the current drawable only when the category's url
     * equals categoryPictureUrl. Example: if the last load was url A and this category has url B,
     * the drawable is cleared and the initials show. When B loads, onSuccess stores B and calls
     * again; now the urls match, so the drawable stays and the initials hide.
     */
    private void updateCategoryViews(CatalogCategory category) {
        // update views
        categoryIcon.setVisibility(View.VISIBLE);
        categoryTitleShort.setText(getShortCatalogTitle(category.getTitle()));

        if (category.getPictureUrl() == null
                || categoryPictureUrl == null
                || !category.getPictureUrl().contentEquals(categoryPictureUrl)) {
            categoryIcon.setImageDrawable(null);
        }

        if (categoryIcon.getDrawable() == null) {
            categoryTitleShort.setVisibility(View.VISIBLE);
        } else {
            categoryTitleShort.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the bound category so the finished load knows its url. onError stores nothing, so a
     * drawable left from another url is cleared and the initials stay visible.
     */
    private class ImageCallback implements Callback {
        private CatalogCategory category;

        ImageCallback(CatalogCategory category) {
            this.category = category;
        }

        @Override
        public void onSuccess() {
            categoryPictureUrl = category.getPictureUrl();
            updateCategoryViews(category);
        }

        @Override
        public void onError() {
            updateCategoryViews(category);
        }
    }
}
