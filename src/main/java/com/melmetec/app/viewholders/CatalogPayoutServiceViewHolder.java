/*
 * Binds a catalog row that is either a payout-service group card or a single payout service. A
 * group gets its colour from getColor and a title from string resources for two fixed ids, or from
 * the repository's localisable strings otherwise. One fixed id shows only a level-up icon, and on
 * tablets the icon and the title's initials are shown. Other items show the offer area on a white
 * card, and a PayoutServiceViewHolder binds the service.
 */
package com.melmetec.app.viewholders;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.adapters.catalog.BaseCatalogData;
import com.melmetec.app.adapters.catalog.CatalogPayoutServiceItem;
import com.melmetec.app.util.CatalogColorer;
import com.melmetec.icore.App;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;
import com.melmetec.icore.utils.Icons;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;

public class CatalogPayoutServiceViewHolder extends BaseCatalogParentViewHolder<CatalogPayoutServiceItem> {

    public CatalogPayoutServiceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int getColor(int position, @NonNull CatalogPayoutServiceItem payoutServiceItem) {
        BaseCatalogData.CatalogItemType type = payoutServiceItem.getType();
        if (type == BaseCatalogData.CatalogItemType.PAYOUT_SERVICE_GROUP
                && payoutServiceItem.getPayoutServiceGroup() != null) {

            PayoutServiceGroup payoutServiceGroup = payoutServiceItem.getPayoutServiceGroup();

            // Only this id gets a resource colour; every other group, and any non-group item, is
            // coloured by position.
            if (payoutServiceGroup.getId() == 823202068) {
                return itemView.getContext().getResources().getColor(R.color.catalogGoUpCard);
            }
        }

        return CatalogColorer.colorByPosition(position);
    }

    @Override
    public void bindData(int position, @NonNull CatalogPayoutServiceItem payoutServiceItem) {

        if (payoutServiceItem.getType() == BaseCatalogData.CatalogItemType.PAYOUT_SERVICE_GROUP
                && payoutServiceItem.getPayoutServiceGroup() != null) {

            // INVISIBLE keeps the offer area's space on tablets, while GONE removes it on phones.
            offerLayout.setVisibility(App.getInstance().isTablet()
                    ? View.INVISIBLE : View.GONE);

            card.setCardBackgroundColor(getColor(position, payoutServiceItem));

            PayoutServiceGroup payoutServiceGroup = payoutServiceItem.getPayoutServiceGroup();

            // Same id as in getColor: the card shows only the level-up icon, with title, icon and
            // initials hidden.
            if (payoutServiceGroup.getId() == 823202068) {
                goToUpIcon.setVisibility(View.VISIBLE);
                goToUpIcon.setImageDrawable(Icons.createSimpleIcon(itemView.getContext(), FontAwesome.Icon.faw_level_up));
                categoryIcon.setVisibility(View.GONE);
                categoryTitle.setVisibility(View.GONE);
                categoryTitleShort.setVisibility(View.GONE);
            } else {
                goToUpIcon.setVisibility(View.GONE);
                categoryTitle.setVisibility(View.VISIBLE);

                String title;
                // Two fixed ids take their titles from string resources; any other id looks its
                // name up through the repository.
                if (payoutServiceGroup.getId() == 823202069) {
                    title = itemView.getContext().getString(R.string.offers_catalog_title);
                } else if (payoutServiceGroup.getId() == 823202070) {
                    title = itemView.getContext().getString(R.string.payout_services_catalog_title);
                } else {
                    title = App.getInstance().getRepository()
                            .getLocalizableString(payoutServiceGroup.getName());
                }

                categoryTitle.setText(title);

                // Unlike categories, no picture is loaded for groups, so on tablets the initials
                // are always shown.
                if (App.getInstance().isTablet()) {
                    categoryIcon.setVisibility(View.VISIBLE);
                    categoryTitleShort.setVisibility(View.VISIBLE);
                    categoryTitleShort.setText(getShortCatalogTitle(title));
                }
            }
        } else {
            // Resets all group views, since a recycled holder may last have shown a group.
            goToUpIcon.setVisibility(View.GONE);
            categoryIcon.setVisibility(View.GONE);
            categoryTitle.setVisibility(View.GONE);
            categoryTitleShort.setVisibility(View.GONE);

            offerLayout.setVisibility(View.VISIBLE);
            card.setCardBackgroundColor(Color.WHITE);

            PayoutService payoutService = payoutServiceItem.getPayoutService();
            if (payoutService != null) {
                // The item supplies the holder that binds the service into offerLayout.
                PayoutServiceViewHolder payoutServiceViewHolder = payoutServiceItem
                        .getPayoutServiceViewHolder(offerLayout);
                payoutServiceViewHolder.bindData(payoutService);
            }
        }
    }
}
