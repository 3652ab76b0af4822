/*
 * Finds the image view and its loading spinner in a view tree by resource id, casts each one and
 * stores it in the matching field of an ImageFragment. Unbinding nulls both fields again.
 */
package com.melmetec.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The label names the target field and appears in the error if the view is missing or has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.image, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.image, "field 'imageView'");
        view = (View) finder.findRequiredView(source, R.id.image_loading_progress, "field 'imageLoadingProgress'");
        target.imageLoadingProgress = (ProgressBar) finder.castView(view, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both references stops the fragment from holding views after they are torn down.
        target.imageView = null;
        target.imageLoadingProgress = null;
    }
}
