/*
 * Fills a catalog list row with a payout service: its localized name as the title and its icon,
 * loaded over the network, as the image. Taps on the row and on its info view are sent to the
 * onClick and onAction hooks, and a loading indicator covers the image until the load settles.
 */
package com.melmetec.app.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.App;
import com.melmetec.icore.model.services.out.PayoutService;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PayoutServiceViewHolder extends BaseCatalogChildViewHolder<PayoutService> {
    public PayoutServiceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onAction(int actionViewId, PayoutService parent) {
    }

    @Override
    public void onClick(PayoutService parent) {
    }

    @Override
    public void bindData(@NonNull final PayoutService payoutService) {
        info.setOnClickListener(v -> onClick(payoutService));

        itemView.setOnClickListener(v -> {
            // The fast-add-to-cart setting is read on each tap, so changing it also affects rows
            // that are already bound.
            if (RetailApp.getInstance().getSettings().isFastAddToCart()) {
                //Add to the cart
                onAction(R.id.toCart, payoutService);

            } else {
                onClick(payoutService);
            }
        });

        //Bind data
        String serviceName = App.getInstance().getRepository().getLocalizableString(payoutService.getName());
        title.setText(serviceName);

        //Init loading image
        imageLoadingProgress.setVisibility(View.VISIBLE);
        // A missing icon shows the default image at once; cancelling first stops an earlier
        // Picasso request into this same image view from replacing it later.
        if (payoutService.getIcon() != null) {
            //Load new image from url
            Picasso.with(itemView.getContext()).load(payoutService.getIcon()).error(defaultImage).into(image, new Callback() {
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
