/*
 * Shows a single photo loaded from a URL, with a progress spinner while it downloads. newInstance
 * puts the URL in the argument bundle. onViewCreated binds the views, reads the URL back and
 * passes it to bindPhotoData, which starts a Picasso load and hides the spinner whether the load
 * succeeds or fails.
 */
package com.melmetec.app.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageFragment extends Fragment {

    private static final String KEY_PHOTO_URL = "KEY_PHOTO_URL";

    /**
     * Keeping the URL in the arguments rather than a field lets it survive the system recreating
     * the fragment.
     */
    public static ImageFragment newInstance(@NonNull String photoUrl) {

        final ImageFragment imageFragment = new ImageFragment();

        final Bundle args = new Bundle();
        args.putString(KEY_PHOTO_URL, photoUrl);
        imageFragment.setArguments(args);

        return imageFragment;
    }

    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.image_loading_progress)
    ProgressBar imageLoadingProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before bindPhotoData, which uses imageView and imageLoadingProgress.
        ButterKnife.bind(this, view);

        // If there are no arguments or no stored URL, nothing is loaded and the views stay as
        // inflated.
        if (getArguments() != null) {
            String photoUrl = getArguments().getString(KEY_PHOTO_URL);
            if (photoUrl != null) {
                bindPhotoData(photoUrl);
            }
        }
    }

    private void bindPhotoData(@NonNull final String photoUrl) {
        // An 80 dp image icon in the hint text colour replaces the photo when the download fails.
        final Drawable defaultImage = new IconicsDrawable(getContext())
                .icon(GoogleMaterial.Icon.gmd_image).sizeDp(80).colorRes(R.color.textColorHint);

        // Both callbacks hide the spinner, so it goes away whether the photo or the fallback icon
        // ends up shown.
        imageLoadingProgress.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(photoUrl).error(defaultImage)
                .into(imageView, new Callback() {

                    @Override
                    public void onSuccess() {
                        imageLoadingProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        imageLoadingProgress.setVisibility(View.GONE);
                    }
                });
    }
}
