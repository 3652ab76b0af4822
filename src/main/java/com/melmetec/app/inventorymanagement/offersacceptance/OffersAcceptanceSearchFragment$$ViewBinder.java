/*
 * Binds the search fragment's two view fields, the floating search view and the short-query hint
 * text, from the inflated layout by resource id, and clears them again on unbind.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.melmetec.app.R;

public class OffersAcceptanceSearchFragment$$ViewBinder<T extends OffersAcceptanceSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout has no view with this id,
    // so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.<FloatingSearchView>castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.enter_three_or_more, "field 'enterThreeOrMoreTextView'");
    target.enterThreeOrMoreTextView = finder.<TextView>castView(view, R.id.enter_three_or_more, "field 'enterThreeOrMoreTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the fragment's references to the views once the view hierarchy is
    // gone.
    target.searchView = null;
    target.enterThreeOrMoreTextView = null;
  }
}
