/*
 * Links the fragment's toolbar and catalog list fields to their views by id. It fails with an
 * error that names the field if either view is missing or has the wrong type. unbind sets both
 * fields back to null.
 */
package com.melmetec.app.shortchangetransfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.views.breadcrumbtoolbar.BreadcrumbToolbar;

public class ShortChangeServicesFragment$$ViewBinder<T extends ShortChangeServicesFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (BreadcrumbToolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = (View) finder.findRequiredView(source, R.id.catalogCategories, "field 'catalogCategories'");
		target.catalogCategories = (RecyclerView) finder.castView(view, R.id.catalogCategories, "field 'catalogCategories'");
	}

	@Override
	public void unbind(final T target) {
		target.toolbar = null;
		target.catalogCategories = null;
	}
}
