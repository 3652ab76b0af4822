/*
 * Connects CategoryEditorActivity's annotated fields and click handlers to the views of its
 * layout. bind looks each id up as a required view, casts it where the field type is narrower than
 * View, stores it on the target and attaches debouncing listeners that call createCategoryClicked
 * and reloadCategoryClicked. unbind clears the stored view fields again.
 */
package com.melmetec.app.inventorymanagement;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class CategoryEditorActivity$$ViewBinder<T extends CategoryEditorActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing from the layout; the description string
        // names the field or method that needed it, for the failure message.
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.create_category, "field 'createCategory' and method 'createCategoryClicked'");
        target.createCategory = finder.castView(view, R.id.create_category, "field 'createCategory'");
        // DebouncingOnClickListener ignores repeat taps in quick succession, so one double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.createCategoryClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.loadingTree, "field 'loadingTreeProgress'");
        target.loadingTreeProgress = finder.castView(view, R.id.loadingTree, "field 'loadingTreeProgress'");
        view = finder.findRequiredView(source, R.id.reload_categories_container, "field 'reloadCategoriesContainer'");
        // View-typed fields need no cast.
        target.reloadCategoriesContainer = view;
        view = finder.findRequiredView(source, R.id.treeViewContainer, "field 'treeViewContainer'");
        target.treeViewContainer = finder.castView(view, R.id.treeViewContainer, "field 'treeViewContainer'");
        view = finder.findRequiredView(source, R.id.tree_category_container, "field 'treeCategoryContainer'");
        target.treeCategoryContainer = view;
        view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
        target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
        // The reload button has no field of its own; it is looked up only to attach its listener.
        view = finder.findRequiredView(source, R.id.reload_categories, "method 'reloadCategoryClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.reloadCategoryClicked();
            }
        });
    }

    /**
     * Listeners stay on the views; only the field references are cleared.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.createCategory = null;
        target.loadingTreeProgress = null;
        target.reloadCategoriesContainer = null;
        target.treeViewContainer = null;
        target.treeCategoryContainer = null;
        target.fragmentContainer = null;
    }
}
