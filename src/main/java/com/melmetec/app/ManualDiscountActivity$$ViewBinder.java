/*
 * Connects the five view fields of a ManualDiscountActivity to views from its layout and later
 * clears them. bind looks up each id in the source with findRequiredView and then casts the view
 * to the field's declared type; the quoted string names the field in any error. unbind nulls the
 * same five fields, so the activity no longer holds its views.
 */
package com.melmetec.app;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melmetec.app.views.ManualDiscountView;

// Generated code from Butter Knife. Do not modify!
public class ManualDiscountActivity$$ViewBinder<T extends com.melmetec.app.ManualDiscountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * This must run before the target reads any of these fields. Each lookup is required, so a
   * layout without one of these ids fails here rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.manual_discount_view, "field 'manualDiscountView'");
    target.manualDiscountView = finder.castView(view, R.id.manual_discount_view, "field 'manualDiscountView'");
    view = finder.findRequiredView(source, R.id.btn_remove, "field 'btnRemove'");
    target.btnRemove = finder.castView(view, R.id.btn_remove, "field 'btnRemove'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.appBarLayout = null;
    target.manualDiscountView = null;
    target.btnRemove = null;
    target.btnSave = null;
  }
}
