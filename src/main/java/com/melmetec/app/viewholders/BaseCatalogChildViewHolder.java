/*
 * Abstract base for recycler rows that show an image, title, sum, loading progress bar and info
 * button for one item of type T. The constructor binds the annotated fields, then puts a
 * placeholder in the image and an info icon tinted with colorSuccess in the button. Subclasses
 * bind their data and handle clicks and actions.
 */
package com.melmetec.app.viewholders;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.utils.Icons;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

abstract class BaseCatalogChildViewHolder<T> extends RecyclerView.ViewHolder {

    @Bind(R.id.image) protected ImageView image;
    @Bind(R.id.title) protected TextView title;
    @Bind(R.id.sum) protected TextView sum;
    @Bind(R.id.image_loading_progress) protected ProgressBar imageLoadingProgress;
    @Bind(R.id.info) protected ImageButton info;

    /**
     * Field initialisers run after super(itemView), so itemView is already set when the
     * placeholder is built.
     */
    protected Drawable defaultImage = Icons.createDefaultImageIcon(itemView.getContext());

    BaseCatalogChildViewHolder(View itemView) {
        super(itemView);
        // Must come before the two setImageDrawable calls, which would otherwise act on null
        // fields.
        ButterKnife.bind(this, itemView);

        image.setImageDrawable(defaultImage);

        Drawable icon = new IconicsDrawable(itemView.getContext())
                .icon(GoogleMaterial.Icon.gmd_info)
                .colorRes(R.color.colorSuccess)
                .sizeDp(30);
        info.setImageDrawable(icon);
    }

    public abstract void bindData(@NonNull T data);
    public abstract void onAction(int notifyType, T data);
    public abstract void onClick(T data);
}
