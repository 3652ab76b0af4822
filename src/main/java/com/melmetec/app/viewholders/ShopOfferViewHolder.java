/*
 * Fills a catalog list row with a shop offer: its name, its price formatted with its currency, and
 * the first of its pictures. Taps on the row and on its info view go to the onClick and onAction
 * hooks, and the progress indicator stays visible until the picture load succeeds or fails.
 */
package com.melmetec.app.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ShopOfferViewHolder extends BaseCatalogChildViewHolder<ShopOffer> {
    public ShopOfferViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onAction(int actionViewId, ShopOffer parent) {
    }

    @Override
    public void onClick(ShopOffer parent) {
    }

    @Override
    public void bindData(@NonNull final ShopOffer shopOffer) {
        info.setOnClickListener(v -> onClick(shopOffer));

        itemView.setOnClickListener(v -> {
            // Checked on each tap: with fast add on, a row tap goes to onAction with the toCart
            // id; otherwise it goes to onClick.
            if (RetailApp.getInstance().getSettings().isFastAddToCart()) {
                //Add to the cart
                onAction(R.id.toCart, shopOffer);

            } else {
                onClick(shopOffer);
            }
        });

        //Bind data
        title.setText(shopOffer.getName());
        sum.setText(Util.representAmount(shopOffer.getPriceBigDecimal(), shopOffer.getCurrencyId()));

        //Init loading image
        imageLoadingProgress.setVisibility(View.VISIBLE);
        // Only the first picture is shown; an offer with none gets the default image, and any
        // pending Picasso request on this view is cancelled so it cannot overwrite it.
        if (shopOffer.getPictures().size() > 0) {
            //Load new image from url
            Picasso.with(itemView.getContext()).load(shopOffer.getPictures().get(0).getUrl()).error(defaultImage).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    imageLoadingProgress.setVisibility(View.GONE);
                }
                @Override
                public void onError() {
                    imageLoadingProgress.setVisibility(View.GONE);
                }
            });
        } else {
            imageLoadingProgress.setVisibility(View.GONE);
            Picasso.with(itemView.getContext()).cancelRequest(image);
            image.setImageDrawable(defaultImage);
        }
    }
}
