/*
 * Shows one ShopOffer as a list row. The constructor binds the widgets and sets up the placeholder
 * icon and the delete and edit icon buttons once per holder. bind fills every widget each time the
 * row is reused for another offer. Images load asynchronously through Picasso, with a progress bar
 * shown until ImageCallback hides it on success or failure. The category label comes from matching
 * the offer's first category number against the full category list passed in.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.realm.RealmNumber;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

class OfferViewHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.date_created)
    protected TextView dateCreated;
    @Bind(R.id.id_yaml)
    protected TextView idYml;
    @Bind(R.id.image)
    protected ImageView image;
    @Bind(R.id.image_loading_progress)
    protected ProgressBar imageLoadingProgress;
    @Bind(R.id.name)
    protected TextView name;
    @Bind(R.id.category)
    protected TextView category;
    @Bind(R.id.price)
    protected TextView price;
    @Bind(R.id.action_delete)
    protected Button actionDelete;
    @Bind(R.id.action_edit)
    protected Button actionEdit;


    /**
     * Built once per holder and used both as Picasso's error image and as the image for offers
     * without pictures.
     */
    private final IconicsDrawable defaultImage;
    private ShopOffer offer;

    OfferViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        defaultImage = Icons.createDefaultImageIcon(itemView.getContext());

        actionDelete.setAllCaps(false);
        // The label is a spannable icon rather than plain text; the setAllCaps(false) call above
        // keeps a caps transformation off it.
        actionDelete.setText(new Iconics.IconicsBuilder().ctx(itemView.getContext()).on("{faw_trash}").build(), TextView.BufferType.SPANNABLE);
        actionDelete.setOnClickListener(v -> {
            offer.getId();
            Toast.makeText(itemView.getContext(), R.string.function_not_implimented, Toast.LENGTH_SHORT).show();
        });

        actionEdit.setAllCaps(false);
        actionEdit.setText(new Iconics.IconicsBuilder().ctx(itemView.getContext()).on("{faw_pencil}").build(), TextView.BufferType.SPANNABLE);
        actionEdit.setOnClickListener(v -> {
            offer.getId();
            Toast.makeText(itemView.getContext(), R.string.function_not_implimented, Toast.LENGTH_SHORT).show();
        });

    }

    void bind(ShopOffer shopOffer, @NonNull List<CatalogCategory> allCategories) {
        this.offer = shopOffer;

        // A missing creation time clears the text, so a recycled row does not keep the previous
        // offer's date.
        Date timeCreate = offer.getTimeCreate();
        if (timeCreate != null) {
            dateCreated.setText(Formats.DATE_FORMAT_DIVIDER_INSTANCE.format(timeCreate));
        } else {
            dateCreated.setText("");
        }

        idYml.setText(offer.getIdYml());

        // Only the first picture is loaded. getPictures must not return null, because isEmpty is
        // called on it directly.
        if (!offer.getPictures().isEmpty()) {
            imageLoadingProgress.setVisibility(View.VISIBLE);
            Picasso.with(itemView.getContext())
                    .load(offer.getPictures().get(0).getUrl())
                    .fit()
                    .error(this.defaultImage)
                    .into(image, new ImageCallback());
        } else {
            imageLoadingProgress.setVisibility(View.GONE);
            // Cancelling matters on a recycled row, because a pending request for an earlier offer
            // could otherwise finish and replace the placeholder.
            Picasso.with(itemView.getContext()).cancelRequest(image);
            image.setImageDrawable(defaultImage);
        }

        name.setText(offer.getName());

        RealmList<RealmNumber> categories = offer.getCategories();
        // Only the first category number is shown. With categories [12, 40], the label is the
        // title of the category whose id is 12, or empty when none matches.
        if (categories != null && !categories.isEmpty()) {
            RealmNumber realmNumber = categories.get(0);
            String catalogCategoryName = this.getCategoryName(realmNumber, allCategories);
            category.setText(catalogCategoryName);
        } else {
            category.setText("");
        }

        price.setText(Util.representAmount(offer.getPriceBigDecimal()));

    }

    @NonNull
    private String getCategoryName(@NonNull final RealmNumber realmNumber, final List<CatalogCategory> allCategories) {
        for (final CatalogCategory catalogCategory : allCategories) {
            // Compares the id's long value with the stored number in a linear scan. The first
            // match wins, so a duplicate id resolves to the earlier entry.
            if (catalogCategory.getId().longValue() == realmNumber.getNumber()) {
                return catalogCategory.getTitle();
            }
        }
        return "";
    }

    /**
     * Both outcomes only hide the spinner; on failure Picasso has already been given defaultImage
     * to show.
     */
    private class ImageCallback implements Callback {

        @Override
        public void onSuccess() {
            imageLoadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            imageLoadingProgress.setVisibility(View.GONE);
        }
    }

}
