/*
 * ButterKnife binder that finds three required views of a ServiceInViewHolder by resource id and
 * assigns them to its fields. ButterKnife.bind in the holder's constructor runs bind, and unbind
 * nulls the same fields.
 */
package com.melmetec.app.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ServiceInAdapter$ServiceInViewHolder$$ViewBinder<T extends ServiceInAdapter.ServiceInViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the inflated layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.serviceName, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.serviceIcon, "field 'serviceIcon'");
    target.serviceIcon = finder.castView(view, R.id.serviceIcon, "field 'serviceIcon'");
    view = finder.findRequiredView(source, R.id.iconContainer, "field 'iconContainer'");
    target.iconContainer = finder.castView(view, R.id.iconContainer, "field 'iconContainer'");
  }

  /**
   * Dropping the references stops the holder from keeping its views.
   */
  @Override public void unbind(T target) {
    target.serviceName = null;
    target.serviceIcon = null;
    target.iconContainer = null;
  }
}
