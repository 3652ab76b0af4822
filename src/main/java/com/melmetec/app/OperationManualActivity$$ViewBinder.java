/*
 * Connects each @Bind field of OperationManualActivity to its view in the inflated layout, and
 * clears those fields again. bind looks up every view by id with findRequiredView, which fails
 * when the id is absent, then casts it to the field's type. operationSubtypesContainer is a plain
 * View, so it is assigned without a cast. unbind sets every field to null so the activity no
 * longer holds the views.
 */
package com.melmetec.app;

import android.view.View;

public class OperationManualActivity$$ViewBinder<T extends com.melmetec.app.OperationManualActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Reached through ButterKnife.bind(this) in onCreate, which must come after setContentView so
   * these ids exist. The quoted field names label the error when a lookup fails.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.operationSubtypes, "field 'operationSubtypes'");
    target.operationSubtypes = finder.castView(view, R.id.operationSubtypes, "field 'operationSubtypes'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.priceLayout, "field 'priceLayout'");
    target.priceLayout = finder.castView(view, R.id.priceLayout, "field 'priceLayout'");
    view = finder.findRequiredView(source, R.id.operationSubtypesLayout, "field 'operationSubtypesLayout'");
    target.operationSubtypesLayout = finder.castView(view, R.id.operationSubtypesLayout, "field 'operationSubtypesLayout'");
    view = finder.findRequiredView(source, R.id.operationSubtypesLabel, "field 'operationSubtypesLabel'");
    target.operationSubtypesLabel = finder.castView(view, R.id.operationSubtypesLabel, "field 'operationSubtypesLabel'");
    view = finder.findRequiredView(source, R.id.operationSubtypesContainer, "field 'operationSubtypesContainer'");
    target.operationSubtypesContainer = view;
  }

  /**
   * Only the fields are cleared; listeners set earlier on these views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.operationSubtypes = null;
    target.comment = null;
    target.price = null;
    target.priceLayout = null;
    target.operationSubtypesLayout = null;
    target.operationSubtypesLabel = null;
    target.operationSubtypesContainer = null;
  }
}
