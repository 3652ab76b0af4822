/*
 * Butter Knife binder for MainActivity. bind finds the drawer and the cart container in the source
 * and assigns them to the target's fields; a missing id fails with the named field. unbind clears
 * both fields.
 */
package com.melmetec.app;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawerForCartLayout'");
    target.drawerForCartLayout = finder.<DrawerLayout>castView(view, R.id.drawer, "field 'drawerForCartLayout'");
    view = finder.findRequiredView(source, R.id.cart_container, "field 'cartFragmentContainer'");
    target.cartFragmentContainer = view;
  }

  @Override public void unbind(T target) {
    target.drawerForCartLayout = null;
    target.cartFragmentContainer = null;
  }
}
