/*
 * Connects an OffersAcceptanceFragment's view fields to the views in its inflated layout, attaches
 * its click handlers, and later clears those fields. bind looks up each view by resource id
 * through ButterKnife's Finder. Where a field is narrower than View, castView converts the view to
 * the field's type before it is stored on the target. Six views also get a debouncing click
 * listener that calls the matching handler method on the target. unbind nulls the same 30 fields
 * that bind assigns, so the fragment stops holding its views once unbind has run.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melmetec.app.R;

/**
 * The type parameter accepts OffersAcceptanceFragment or any subclass. The target's fields and
 * click methods must be visible from this package, which holds because they are protected and
 * share the package.
 */
public class OffersAcceptanceFragment$$ViewBinder<T extends com.melmetec.app.inventorymanagement.offersacceptance.OffersAcceptanceFragment> implements ButterKnife.ViewBinder<T> {

	/**
	 * source is the object the Finder searches for each id, and target receives the results. Each
	 * description string names the field, and any method, that findRequiredView reports when an id
	 * is absent. The call fails instead of leaving a field null.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. It always holds the most recently found view,
		// which the following castView or setOnClickListener call relies on.
		View view;
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = (View) finder.findRequiredView(source, R.id.search_category, "field 'searchCategorySpinner'");
		target.searchCategorySpinner = finder.castView(view, R.id.search_category, "field 'searchCategorySpinner'");
		// searchBar is declared as plain View, so the found view is assigned without a castView
		// step.
		view = (View) finder.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'searchBarClicked'");
		target.searchBar = view;
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			// The parameter shadows the outer local and is ignored. The handler only calls the
			// captured target, which is why target is declared final.
			public void doClick(android.view.View view) {
				target.searchBarClicked();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.search_in_category, "field 'searchInCategory'");
		target.searchInCategory = finder.castView(view, R.id.search_in_category, "field 'searchInCategory'");
		view = (View) finder.findRequiredView(source, R.id.search_bar_container, "field 'searchBarContainer'");
		target.searchBarContainer = view;
		// The info bar is both a field and a click source. Its clickability is toggled elsewhere,
		// but the listener is attached unconditionally here.
		view = (View) finder.findRequiredView(source, R.id.infobar_clickable, "field 'infoBarClickable' and method 'infoBarClickableClicked'");
		target.infoBarClickable = view;
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View view) {
				target.infoBarClickableClicked();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.infobar_amount, "field 'infoBarAmount'");
		target.infoBarAmount = finder.castView(view, R.id.infobar_amount, "field 'infoBarAmount'");
		view = (View) finder.findRequiredView(source, R.id.infobar_amount_label, "field 'infoBarAmountLabel'");
		target.infoBarAmountLabel = finder.castView(view, R.id.infobar_amount_label, "field 'infoBarAmountLabel'");
		view = (View) finder.findRequiredView(source, R.id.infobar_total, "field 'infoBarTotal'");
		target.infoBarTotal = finder.castView(view, R.id.infobar_total, "field 'infoBarTotal'");
		view = (View) finder.findRequiredView(source, R.id.infobar_total_label, "field 'infoBarTotalLabel'");
		target.infoBarTotalLabel = finder.castView(view, R.id.infobar_total_label, "field 'infoBarTotalLabel'");
		view = (View) finder.findRequiredView(source, R.id.infobar_icon, "field 'infoBarIcon'");
		target.infoBarIcon = finder.castView(view, R.id.infobar_icon, "field 'infoBarIcon'");
		view = (View) finder.findRequiredView(source, R.id.goods_info_container, "field 'goodsInfoContainer'");
		target.goodsInfoContainer = view;
		view = (View) finder.findRequiredView(source, R.id.goods_info_empty_text, "field 'goodsInfoEmptyText'");
		target.goodsInfoEmptyText = view;
		view = (View) finder.findRequiredView(source, R.id.images, "field 'images'");
		target.images = finder.castView(view, R.id.images, "field 'images'");
		view = (View) finder.findRequiredView(source, R.id.images_indicator, "field 'imagesIndicator'");
		target.imagesIndicator = finder.castView(view, R.id.images_indicator, "field 'imagesIndicator'");
		view = (View) finder.findRequiredView(source, R.id.shop_offer_name, "field 'shopOfferName'");
		target.shopOfferName = finder.castView(view, R.id.shop_offer_name, "field 'shopOfferName'");
		view = (View) finder.findRequiredView(source, R.id.shop_offer_article, "field 'shopOfferArticle'");
		target.shopOfferArticle = finder.castView(view, R.id.shop_offer_article, "field 'shopOfferArticle'");
		view = (View) finder.findRequiredView(source, R.id.shop_offer_category, "field 'shopOfferCategory'");
		target.shopOfferCategory = finder.castView(view, R.id.shop_offer_category, "field 'shopOfferCategory'");
		view = (View) finder.findRequiredView(source, R.id.purchase_price, "field 'purchasePricePicker'");
		target.purchasePricePicker = finder.castView(view, R.id.purchase_price, "field 'purchasePricePicker'");
		view = (View) finder.findRequiredView(source, R.id.purchase_price_unit, "field 'purchasePriceUnit'");
		target.purchasePriceUnit = finder.castView(view, R.id.purchase_price_unit, "field 'purchasePriceUnit'");
		view = (View) finder.findRequiredView(source, R.id.quantity_number_picker, "field 'quantityPicker'");
		target.quantityPicker = finder.castView(view, R.id.quantity_number_picker, "field 'quantityPicker'");
		view = (View) finder.findRequiredView(source, R.id.quantity_unit, "field 'quantityUnit'");
		target.quantityUnit = finder.castView(view, R.id.quantity_unit, "field 'quantityUnit'");
		view = (View) finder.findRequiredView(source, R.id.already_in_stock_quantity, "field 'alreadyInStockQuantity'");
		target.alreadyInStockQuantity = finder.castView(view, R.id.already_in_stock_quantity, "field 'alreadyInStockQuantity'");
		view = (View) finder.findRequiredView(source, R.id.base_price, "field 'basePrice'");
		target.basePrice = finder.castView(view, R.id.base_price, "field 'basePrice'");
		// save is cast to Button for the field, but the listener goes on the uncast view. Both
		// refer to the same object, so either reference would work.
		view = (View) finder.findRequiredView(source, R.id.save, "field 'save' and method 'saveClicked'");
		target.save = finder.castView(view, R.id.save, "field 'save'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View view) {
				target.saveClicked();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancelClicked'");
		target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View view) {
				target.cancelClicked();
			}
		});
		// The finish button gets its own listener calling finishReceptionClicked, separate from
		// the info bar's handler above.
		view = (View) finder.findRequiredView(source, R.id.finish_reception, "field 'finishReception' and method 'finishReceptionClicked'");
		target.finishReception = finder.castView(view, R.id.finish_reception, "field 'finishReception'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View view) {
				target.finishReceptionClicked();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.loading_categories, "field 'loadingCategories'");
		target.loadingCategories = finder.castView(view, R.id.loading_categories, "field 'loadingCategories'");
		// reloadCategories is found, cast and given a listener in one block, like the other
		// clickable views. A tap calls reloadCategoriesClicked on the target.
		view = (View) finder.findRequiredView(source, R.id.reload_categories, "field 'reloadCategories' and method 'reloadCategoriesClicked'");
		target.reloadCategories = finder.castView(view, R.id.reload_categories, "field 'reloadCategories'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View view) {
				target.reloadCategoriesClicked();
			}
		});
		// contentContainer is the last required view. If any earlier lookup failed, bind stops
		// there and this field is never set.
		view = (View) finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
		target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
	}

	/**
	 * unbind only nulls the fields; the click listeners set in bind stay on the views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.searchCategorySpinner = null;
		target.searchBar = null;
		target.searchInCategory = null;
		target.searchBarContainer = null;
		target.infoBarClickable = null;
		target.infoBarAmount = null;
		target.infoBarAmountLabel = null;
		target.infoBarTotal = null;
		target.infoBarTotalLabel = null;
		target.infoBarIcon = null;
		target.goodsInfoContainer = null;
		target.goodsInfoEmptyText = null;
		target.images = null;
		target.imagesIndicator = null;
		target.shopOfferName = null;
		target.shopOfferArticle = null;
		target.shopOfferCategory = null;
		target.purchasePricePicker = null;
		target.purchasePriceUnit = null;
		target.quantityPicker = null;
		target.quantityUnit = null;
		target.alreadyInStockQuantity = null;
		target.basePrice = null;
		target.save = null;
		target.cancel = null;
		target.finishReception = null;
		target.loadingCategories = null;
		target.reloadCategories = null;
		target.contentContainer = null;
	}
}
