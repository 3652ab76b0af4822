/*
 * Binds the footer holder's count and total TextViews by id when a footer row is created, and
 * clears both fields on unbind.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OffersAcceptanceCompleteAdapter$FooterViewHolder$$ViewBinder<T extends OffersAcceptanceCompleteAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.infobar_amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.infobar_amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.infobar_total, "field 'total'");
    target.total = finder.castView(view, R.id.infobar_total, "field 'total'");
  }

  @Override public void unbind(T target) {
    target.amount = null;
    target.total = null;
  }
}
