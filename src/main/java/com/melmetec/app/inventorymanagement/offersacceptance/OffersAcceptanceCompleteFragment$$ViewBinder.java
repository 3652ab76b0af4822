/*
 * Connects OffersAcceptanceCompleteFragment's toolbar, offer list, reason text area and proceed
 * button to views by id, and routes proceed clicks to finishAcceptanceClicked. unbind clears the
 * four view fields, while the click listener stays on the view itself.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;
import com.melmetec.app.views.TextArea;

public class OffersAcceptanceCompleteFragment$$ViewBinder<T extends OffersAcceptanceCompleteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.addedItems, "field 'addedItems'");
    target.addedItems = finder.<RecyclerView>castView(view, R.id.addedItems, "field 'addedItems'");
    view = finder.findRequiredView(source, R.id.reasonTextArea, "field 'reasonTextArea'");
    target.reasonTextArea = finder.<TextArea>castView(view, R.id.reasonTextArea, "field 'reasonTextArea'");
    // The description names both the field and the click method, since this one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.proceed, "field 'proceed' and method 'finishAcceptanceClicked'");
    target.proceed = finder.<Button>castView(view, R.id.proceed, "field 'proceed'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not finish acceptance twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishAcceptanceClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.addedItems = null;
    target.reasonTextArea = null;
    target.proceed = null;
  }
}
