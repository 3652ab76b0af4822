/*
 * Wires the offer editor's layout into the activity. bind looks up every required view by its
 * resource id in source, casts it into the matching field of target, and attaches click handlers
 * that forward to the target's methods. unbind clears the same fields. Every id must exist in the
 * layout, since each lookup is required. bind must run after the layout is set and before the
 * target reads any field. The description strings only label the field or method in the error
 * raised when a lookup or cast fails.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

/**
 * Implements Butter Knife's ViewBinder contract for ShopOfferEditorActivity and its subclasses
 * through the bound on T; it keeps no state of its own, so one instance can bind any number of
 * targets.
 */
public class ShopOfferEditorActivity$$ViewBinder<T extends com.melmetec.app.inventorymanagement.offersmanagement.ShopOfferEditorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous click listeners below capture target and
   * call it whenever a bound button is clicked, long after bind has returned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener is attached right after its
    // lookup and before the next lookup overwrites the variable.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so a
    // layout lacking any of these ids fails here at bind time rather than later through a null
    // field.
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    // castView converts the found View to the declared type of the field, so a layout element of a
    // different type also makes bind fail at this point.
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.product_type, "field 'productType'");
    target.productType = finder.castView(view, R.id.product_type, "field 'productType'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = finder.castView(view, R.id.product_name, "field 'productName'");
    view = finder.findRequiredView(source, R.id.product_name_layout, "field 'productNameLayout'");
    target.productNameLayout = finder.castView(view, R.id.product_name_layout, "field 'productNameLayout'");
    view = finder.findRequiredView(source, R.id.product_article, "field 'productArticle'");
    target.productArticle = finder.castView(view, R.id.product_article, "field 'productArticle'");
    view = finder.findRequiredView(source, R.id.product_article_layout, "field 'productArticleLayout'");
    target.productArticleLayout = finder.castView(view, R.id.product_article_layout, "field 'productArticleLayout'");
    view = finder.findRequiredView(source, R.id.product_barcode, "field 'productBarcode'");
    target.productBarcode = finder.castView(view, R.id.product_barcode, "field 'productBarcode'");
    view = finder.findRequiredView(source, R.id.product_barcode_layout, "field 'productBarcodeLayout'");
    target.productBarcodeLayout = finder.castView(view, R.id.product_barcode_layout, "field 'productBarcodeLayout'");
    view = finder.findRequiredView(source, R.id.product_measure_unit, "field 'productMeasureUnit'");
    target.productMeasureUnit = finder.castView(view, R.id.product_measure_unit, "field 'productMeasureUnit'");
    view = finder.findRequiredView(source, R.id.product_code_for_weighing_label, "field 'productCodeForWeighingLabel'");
    target.productCodeForWeighingLabel = finder.castView(view, R.id.product_code_for_weighing_label, "field 'productCodeForWeighingLabel'");
    view = finder.findRequiredView(source, R.id.product_code_for_weighing, "field 'productCodeForWeighing'");
    target.productCodeForWeighing = finder.castView(view, R.id.product_code_for_weighing, "field 'productCodeForWeighing'");
    view = finder.findRequiredView(source, R.id.product_track_remains, "field 'productTrackRemains'");
    target.productTrackRemains = finder.castView(view, R.id.product_track_remains, "field 'productTrackRemains'");
    view = finder.findRequiredView(source, R.id.photos, "field 'photos'");
    target.photos = finder.castView(view, R.id.photos, "field 'photos'");
    view = finder.findRequiredView(source, R.id.product_category, "field 'productCategory'");
    target.productCategory = finder.castView(view, R.id.product_category, "field 'productCategory'");
    view = finder.findRequiredView(source, R.id.product_purchase_price, "field 'productPurchasePrice'");
    target.productPurchasePrice = finder.castView(view, R.id.product_purchase_price, "field 'productPurchasePrice'");
    view = finder.findRequiredView(source, R.id.product_purchase_price_layout, "field 'productPurchasePriceLayout'");
    target.productPurchasePriceLayout = finder.castView(view, R.id.product_purchase_price_layout, "field 'productPurchasePriceLayout'");
    view = finder.findRequiredView(source, R.id.product_purchase_price_unit, "field 'productPurchasePriceUnit'");
    target.productPurchasePriceUnit = finder.castView(view, R.id.product_purchase_price_unit, "field 'productPurchasePriceUnit'");
    view = finder.findRequiredView(source, R.id.product_base_price, "field 'productBasePrice'");
    target.productBasePrice = finder.castView(view, R.id.product_base_price, "field 'productBasePrice'");
    view = finder.findRequiredView(source, R.id.product_base_price_layout, "field 'productBasePriceLayout'");
    target.productBasePriceLayout = finder.castView(view, R.id.product_base_price_layout, "field 'productBasePriceLayout'");
    view = finder.findRequiredView(source, R.id.product_base_price_unit, "field 'productBasePriceUnit'");
    target.productBasePriceUnit = finder.castView(view, R.id.product_base_price_unit, "field 'productBasePriceUnit'");
    view = finder.findRequiredView(source, R.id.product_vat_included, "field 'productVatIncluded'");
    target.productVatIncluded = finder.castView(view, R.id.product_vat_included, "field 'productVatIncluded'");
    view = finder.findRequiredView(source, R.id.product_total_from_client, "field 'productTotalFromClient'");
    target.productTotalFromClient = finder.castView(view, R.id.product_total_from_client, "field 'productTotalFromClient'");
    view = finder.findRequiredView(source, R.id.product_total_from_client_layout, "field 'productTotalFromClientLayout'");
    target.productTotalFromClientLayout = finder.castView(view, R.id.product_total_from_client_layout, "field 'productTotalFromClientLayout'");
    view = finder.findRequiredView(source, R.id.product_total_from_client_unit, "field 'productTotalFromClientUnit'");
    target.productTotalFromClientUnit = finder.castView(view, R.id.product_total_from_client_unit, "field 'productTotalFromClientUnit'");
    view = finder.findRequiredView(source, R.id.product_tax_rate, "field 'productTaxRate'");
    target.productTaxRate = finder.castView(view, R.id.product_tax_rate, "field 'productTaxRate'");
    // The description names both the field and the method because this one view fills the
    // addBarcode field and is also the source of addBarcodeClicked.
    view = finder.findRequiredView(source, R.id.add_barcode, "field 'addBarcode' and method 'addBarcodeClicked'");
    target.addBarcode = finder.castView(view, R.id.add_barcode, "field 'addBarcode'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the view, so a quick double tap within the same frame calls addBarcodeClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view p0 is ignored, since the target's handler takes no arguments.
        target.addBarcodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.generate_barcode, "field 'generateBarcode' and method 'generateBarcodeClicked'");
    target.generateBarcode = finder.castView(view, R.id.generate_barcode, "field 'generateBarcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.generateBarcodeClicked();
      }
    });
    // The field name differs from the id here, and the description uses the field name so a
    // failure points at barCodesFlowLayout.
    view = finder.findRequiredView(source, R.id.bar_codes, "field 'barCodesFlowLayout'");
    target.barCodesFlowLayout = finder.castView(view, R.id.bar_codes, "field 'barCodesFlowLayout'");
    view = finder.findRequiredView(source, R.id.loading_categories, "field 'loadingCategories'");
    target.loadingCategories = finder.castView(view, R.id.loading_categories, "field 'loadingCategories'");
    view = finder.findRequiredView(source, R.id.reload_categories_container, "field 'reloadCategoriesContainer'");
    // No cast is needed because the field is declared as plain View, so the found view is stored
    // as is.
    target.reloadCategoriesContainer = view;
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.reload_container, "field 'reloadContainer'");
    target.reloadContainer = finder.castView(view, R.id.reload_container, "field 'reloadContainer'");
    // reload_categories, save and cancel are looked up only to attach listeners; no field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.reload_categories, "method 'reloadCategoriesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.reloadCategoriesClicked();
      }
    });
    // Because the debounce flag is shared with the other buttons, a tap on save and a tap on
    // cancel in the same frame cannot both run.
    view = finder.findRequiredView(source, R.id.save, "method 'saveClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.saveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.cancelClicked();
      }
    });
  }

  /**
   * Nulls every field that bind filled, in the same order, so the target drops its view
   * references. Code that reads these fields after unbind gets null. The click listeners set on
   * the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.productType = null;
    target.productName = null;
    target.productNameLayout = null;
    target.productArticle = null;
    target.productArticleLayout = null;
    target.productBarcode = null;
    target.productBarcodeLayout = null;
    target.productMeasureUnit = null;
    target.productCodeForWeighingLabel = null;
    target.productCodeForWeighing = null;
    target.productTrackRemains = null;
    target.photos = null;
    target.productCategory = null;
    target.productPurchasePrice = null;
    target.productPurchasePriceLayout = null;
    target.productPurchasePriceUnit = null;
    target.productBasePrice = null;
    target.productBasePriceLayout = null;
    target.productBasePriceUnit = null;
    target.productVatIncluded = null;
    target.productTotalFromClient = null;
    target.productTotalFromClientLayout = null;
    target.productTotalFromClientUnit = null;
    target.productTaxRate = null;
    target.addBarcode = null;
    target.generateBarcode = null;
    target.barCodesFlowLayout = null;
    target.loadingCategories = null;
    target.reloadCategoriesContainer = null;
    target.contentContainer = null;
    target.reloadContainer = null;
  }
}
