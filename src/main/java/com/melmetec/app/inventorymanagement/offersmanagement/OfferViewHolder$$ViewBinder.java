/*
 * Finds each widget of an offer row by its resource id and stores it in the matching
 * OfferViewHolder field, then clears those fields in unbind. findRequiredView fails when an id is
 * absent from the inflated layout, so every listed id must exist in the row layout. The text
 * passed with each lookup names the field for that failure message, and castView converts the
 * found View to the field's declared type. The bind and unbind lists cover the same nine fields
 * and must be kept in step.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OfferViewHolder$$ViewBinder<T extends OfferViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups follow the @Bind field order in OfferViewHolder; adding a field there needs a
    // matching lookup pair here and a null reset in unbind.
    view = finder.findRequiredView(source, R.id.date_created, "field 'dateCreated'");
    target.dateCreated = finder.castView(view, R.id.date_created, "field 'dateCreated'");
    view = finder.findRequiredView(source, R.id.id_yaml, "field 'idYml'");
    target.idYml = finder.castView(view, R.id.id_yaml, "field 'idYml'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    target.imageLoadingProgress = finder.castView(view, R.id.image_loading_progress, "field 'imageLoadingProgress'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.action_delete, "field 'actionDelete'");
    target.actionDelete = finder.castView(view, R.id.action_delete, "field 'actionDelete'");
    view = finder.findRequiredView(source, R.id.action_edit, "field 'actionEdit'");
    target.actionEdit = finder.castView(view, R.id.action_edit, "field 'actionEdit'");
  }

  @Override public void unbind(T target) {
    // Dropping the widget references stops the holder from keeping the row's views reachable
    // through these fields.
    target.dateCreated = null;
    target.idYml = null;
    target.image = null;
    target.imageLoadingProgress = null;
    target.name = null;
    target.category = null;
    target.price = null;
    target.actionDelete = null;
    target.actionEdit = null;
  }
}
