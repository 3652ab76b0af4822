/*
 * Connects the fragment's annotated fields and click handlers to the views of its layout. bind
 * looks up each view by id in source, casts it to the field's type and stores it. It also attaches
 * debounced click listeners that call attachPhotoClicked, removePhotoClicked, saveClicked,
 * colorContainerClicked and cancelClicked, and unbind sets the fields back to null. bind must run
 * before the fragment uses any field, which is why onViewCreated binds before init.
 */
package com.melmetec.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

public class CategoryEditorFragment$$ViewBinder<T extends CategoryEditorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void unbind(T target) {
    // Clearing every view field keeps the fragment from referencing the old view hierarchy; the
    // click listeners remain on the views themselves.
    target.categoryName = null;
    target.categoryNameLayout = null;
    target.categoryLocation = null;
    target.colorValue = null;
    target.colorPreview = null;
    target.attachContainer = null;
    target.attach = null;
    target.remove = null;
    target.thumbnail = null;
    target.showCategoryInCatalog = null;
    target.save = null;
    target.colorContainer = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the layout lacks the id, so a
    // missing view shows up at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.categoryName, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.categoryName, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.categoryNameLayout, "field 'categoryNameLayout'");
    target.categoryNameLayout = finder.castView(view, R.id.categoryNameLayout, "field 'categoryNameLayout'");
    view = finder.findRequiredView(source, R.id.categoryLocation, "field 'categoryLocation'");
    target.categoryLocation = finder.castView(view, R.id.categoryLocation, "field 'categoryLocation'");
    view = finder.findRequiredView(source, R.id.colorValue, "field 'colorValue'");
    target.colorValue = finder.castView(view, R.id.colorValue, "field 'colorValue'");
    view = finder.findRequiredView(source, R.id.colorPreview, "field 'colorPreview'");
    // colorPreview is declared as a plain View, so it is stored without a cast; colorContainer is
    // handled the same way.
    target.colorPreview = view;
    view = finder.findRequiredView(source, R.id.attachContainer, "field 'attachContainer'");
    target.attachContainer = finder.castView(view, R.id.attachContainer, "field 'attachContainer'");
    view = finder.findRequiredView(source, R.id.attach, "field 'attach' and method 'attachPhotoClicked'");
    target.attach = finder.castView(view, R.id.attach, "field 'attach'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not open the photo dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.attachPhotoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.remove, "field 'remove' and method 'removePhotoClicked'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.removePhotoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.showCategoryInCatalog, "field 'showCategoryInCatalog'");
    target.showCategoryInCatalog = finder.castView(view, R.id.showCategoryInCatalog, "field 'showCategoryInCatalog'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'saveClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // Debouncing here keeps a quick double tap from starting two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.colorContainer, "field 'colorContainer' and method 'colorContainerClicked'");
    target.colorContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.colorContainerClicked();
      }
    });
    // The cancel button has no field; only its click handler is bound.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelClicked();
      }
    });
  }
}
