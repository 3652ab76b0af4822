/*
 * Fills an ItemViewHolder's fields from its row view by id: the card, remove control, title,
 * quantity, unit price and row sum. unbind nulls every field so the holder keeps no view
 * references.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OffersAcceptanceCompleteAdapter$ItemViewHolder$$ViewBinder<T extends OffersAcceptanceCompleteAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    // The remove control is stored as a plain View without a cast, so any widget type can serve as
    // it.
    target.remove = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.quantityText, "field 'quantityText'");
    target.quantityText = finder.castView(view, R.id.quantityText, "field 'quantityText'");
    // The priceText id is bound to the field named price; the description string names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.priceText, "field 'price'");
    target.price = finder.castView(view, R.id.priceText, "field 'price'");
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = finder.castView(view, R.id.sum, "field 'sum'");
  }

  @Override public void unbind(T target) {
    target.cardView = null;
    target.remove = null;
    target.title = null;
    target.quantityText = null;
    target.price = null;
    target.sum = null;
  }
}
