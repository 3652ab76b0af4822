/*
 * Holds the offer filter criteria: article, name, category, a creation period and a barcode, any
 * of which may be null. There are no setters, and instances come only from the nested Builder,
 * whose build() copies every builder field into a fresh instance. getBuilder() goes the other way:
 * it seeds a new Builder with the current values, so a caller can change some criteria and build a
 * new filter while the old one keeps its fields. FiltersApplyListener is the callback that
 * receives a finished filter.
 */
package com.melmetec.app.inventorymanagement.offersmanagement.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.model.catalog.CatalogCategory;

import java.util.Date;

public class FilterInput {

    private String article;
    private String name;
    private CatalogCategory category;
    private Date periodStart;
    private Date periodEnd;
    private String barcode;

    /**
     * Private so that Builder.build(), which sets the private fields directly, is the only way to
     * get an instance.
     */
    private FilterInput() {}

    @Nullable
    public String getArticle() {
        return article;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public CatalogCategory getCategory() {
        return category;
    }

    @Nullable
    public Date getPeriodStart() {
        return periodStart;
    }

    @Nullable
    public Date getPeriodEnd() {
        return periodEnd;
    }

    @Nullable
    public String getBarcode() {
        return barcode;
    }

    @NonNull
    public Builder getBuilder() {
        return new Builder()
                .setArticle(this.article)
                .setName(this.name)
                .setCategory(this.category)
                .setPeriodStart(this.periodStart)
                .setPeriodEnd(this.periodEnd)
                .setBarcode(this.barcode);
    }

    /**
     * Mutable, package-private holder. Each setter returns this so calls can chain, and any field
     * never set stays null.
     */
    static class Builder {

        private String article;
        private String name;
        private CatalogCategory category;
        private Date periodStart;
        private Date periodEnd;
        private String barcode;

        Builder setArticle(String article) {
            this.article = article;
            return this;
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setCategory(CatalogCategory category) {
            this.category = category;
            return this;
        }

        Builder setPeriodStart(Date periodStart) {
            this.periodStart = periodStart;
            return this;
        }

        Builder setPeriodEnd(Date periodEnd) {
            this.periodEnd = periodEnd;
            return this;
        }

        Builder setBarcode(String barcode) {
            this.barcode = barcode;
            return this;
        }

        @NonNull
        FilterInput build() {
            FilterInput input = new FilterInput();
            input.article = this.article;
            input.name = this.name;
            input.category = this.category;
            input.periodStart = this.periodStart;
            input.periodEnd = this.periodEnd;
            input.barcode = this.barcode;
            return input;
        }
    }

    /**
     * Receives a complete filter, for example the one rebuilt when a tag is removed in
     * OffersFilterTagAdapter.
     */
    public interface FiltersApplyListener {
        void onFiltersApplied(@NonNull FilterInput filter);
    }

}
