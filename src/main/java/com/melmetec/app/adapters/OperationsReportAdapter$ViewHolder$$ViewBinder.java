/*
 * Fills the eight view fields of an OperationsReportAdapter.ViewHolder from a row view. bind finds
 * each view by id in the source, requires it to be present and casts it to the field's type.
 * unbind nulls the same fields. The ViewHolder constructor calls ButterKnife.bind before
 * initItemView, which reads cardView, so this binding has to finish first.
 */
package com.melmetec.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class OperationsReportAdapter$ViewHolder$$ViewBinder<T extends OperationsReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-then-cast pair passes a description naming the field, which ButterKnife reports if
    // the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.operationNumber, "field 'operationNumber'");
    target.operationNumber = finder.castView(view, R.id.operationNumber, "field 'operationNumber'");
    view = finder.findRequiredView(source, R.id.operationType, "field 'operationType'");
    target.operationType = finder.castView(view, R.id.operationType, "field 'operationType'");
    view = finder.findRequiredView(source, R.id.shiftNumber, "field 'shiftNumber'");
    target.shiftNumber = finder.castView(view, R.id.shiftNumber, "field 'shiftNumber'");
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = finder.castView(view, R.id.sum, "field 'sum'");
    view = finder.findRequiredView(source, R.id.operationStatus, "field 'operationStatus'");
    target.operationStatus = finder.castView(view, R.id.operationStatus, "field 'operationStatus'");
    view = finder.findRequiredView(source, R.id.serviceIn, "field 'serviceIn'");
    target.serviceIn = finder.castView(view, R.id.serviceIn, "field 'serviceIn'");
  }

  @Override
  public void unbind(T target) {
    // Once unbound, a later bindData on this holder would reach null views.
    target.cardView = null;
    target.time = null;
    target.operationNumber = null;
    target.operationType = null;
    target.shiftNumber = null;
    target.sum = null;
    target.operationStatus = null;
    target.serviceIn = null;
  }
}
