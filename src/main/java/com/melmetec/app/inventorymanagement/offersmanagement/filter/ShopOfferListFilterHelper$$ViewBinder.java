/*
 * Connects the filter dialog's views to the fields of ShopOfferListFilterHelper. bind looks up
 * each required view by id in source, casts it to the field's type and stores it on the target.
 * unbind sets the same fields back to null. bind must run before the helper uses any of these
 * fields, and after unbind every one of them is null again.
 */
package com.melmetec.app.inventorymanagement.offersmanagement.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.melmetec.app.R;

public class ShopOfferListFilterHelper$$ViewBinder<T extends com.melmetec.app.inventorymanagement.offersmanagement.filter.ShopOfferListFilterHelper> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout without one of these ids fails here with the
     * quoted field description instead of leaving a null field behind.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.filters_container, "field 'filtersContainer'");
        // filtersContainer is declared as a plain View, so it is stored without castView; every
        // other field goes through castView to reach its declared widget type.
        target.filtersContainer = view;
        view = finder.findRequiredView(source, R.id.filter_article, "field 'filterArticle'");
        target.filterArticle = finder.castView(view, R.id.filter_article, "field 'filterArticle'");
        view = finder.findRequiredView(source, R.id.filter_name, "field 'filterName'");
        target.filterName = finder.castView(view, R.id.filter_name, "field 'filterName'");
        view = finder.findRequiredView(source, R.id.filter_category, "field 'filterCategory'");
        target.filterCategory = finder.castView(view, R.id.filter_category, "field 'filterCategory'");
        view = finder.findRequiredView(source, R.id.filter_create_date_start, "field 'filterCreateDateStart'");
        target.filterCreateDateStart = finder.castView(view, R.id.filter_create_date_start, "field 'filterCreateDateStart'");
        view = finder.findRequiredView(source, R.id.filter_create_date_start_layout, "field 'filterCreateDateStartLayout'");
        target.filterCreateDateStartLayout = finder.castView(view, R.id.filter_create_date_start_layout, "field 'filterCreateDateStartLayout'");
        view = finder.findRequiredView(source, R.id.filter_create_date_end, "field 'filterCreateDateEnd'");
        target.filterCreateDateEnd = finder.castView(view, R.id.filter_create_date_end, "field 'filterCreateDateEnd'");
        view = finder.findRequiredView(source, R.id.filter_create_date_end_layout, "field 'filterCreateDateEndLayout'");
        target.filterCreateDateEndLayout = finder.castView(view, R.id.filter_create_date_end_layout, "field 'filterCreateDateEndLayout'");
        view = finder.findRequiredView(source, R.id.filter_barcode, "field 'filterBarcode'");
        target.filterBarcode = finder.castView(view, R.id.filter_barcode, "field 'filterBarcode'");
    }

    /**
     * Clears the same nine fields that bind set, so the target no longer holds references to the
     * dialog's views.
     */
    @Override
    public void unbind(T target) {
        target.filtersContainer = null;
        target.filterArticle = null;
        target.filterName = null;
        target.filterCategory = null;
        target.filterCreateDateStart = null;
        target.filterCreateDateStartLayout = null;
        target.filterCreateDateEnd = null;
        target.filterCreateDateEndLayout = null;
        target.filterBarcode = null;
    }
}
