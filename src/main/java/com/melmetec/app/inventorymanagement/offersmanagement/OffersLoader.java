/*
 * Pages through offers matching one filter via the API client, requesting 10 per call. It tracks
 * the next page index and whether more pages exist. A non-empty response advances the page, and an
 * empty one stops further requests. After that, loadNextPage returns an empty list without calling
 * the API. The counters change in doOnNext, so only when a response arrives on subscription, and a
 * failed request leaves them as they were.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.util.DatePickerDialogUtil;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.catalog.ShopOffer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

class OffersLoader {

    private final ApiClient apiClient;
    private final RetailAppSettings settings;
    private final Filter filter;

    /**
     * Zero-based index of the next page to request.
     */
    private int page = 0;
    private boolean hasNext = true;

    OffersLoader(@NonNull Filter filter) {
        this.settings = RetailApp.getInstance().getSettings();
        this.apiClient = App.getInstance().getApiClient();
        this.filter = filter;
    }

    Observable<List<ShopOffer>> loadNextPage() {
        if (!hasNext) {
            return Observable.just(new ArrayList<ShopOffer>());
        }
        // For example, if pages 0 and 1 return offers, page becomes 2; if page 2 is empty, hasNext
        // becomes false and page stays at 2.
        return apiClient.findOffers(settings.getProfileId(), filter.idYml, filter.name, filter.categories, filter.beginTimeCreate, filter.endTimeCreate, filter.barcode, page, 10)
                .doOnNext(shopOffers -> {
                    // An empty page marks the end of the list
                    if (shopOffers.isEmpty()) {
                        hasNext = false;
                    } else {
                        page++;
                    }
                });
    }

    /**
     * Resets paging before requesting page 0, so loading can start again even after an empty page
     * ended the list.
     */
    Observable<List<ShopOffer>> loadFirstPage() {
        page = 0;
        hasNext = true;
        return loadNextPage();
    }

    /**
     * Any field may be null.
     */
    static class Filter {
        String idYml;
        String name;
        List<Long> categories;
        Date beginTimeCreate;
        Date endTimeCreate;
        String barcode;

        Filter(@Nullable String idYml, @Nullable String name, @Nullable List<Long> categories, @Nullable Date beginTimeCreate, @Nullable Date endTimeCreate, @Nullable String barcode) {
            this.idYml = idYml;
            this.name = name;
            this.categories = categories;
            // The dates are widened to whole days: the begin date to the start of its day and the
            // end date to the end of its day.
            this.beginTimeCreate = beginTimeCreate == null
                    ? null
                    : DatePickerDialogUtil.getStartOfDay(beginTimeCreate);
            this.endTimeCreate = endTimeCreate != null
                    ? DatePickerDialogUtil.getEndOfDay(endTimeCreate)
                    : null;
            this.barcode = barcode;
        }

        /**
         * Leaves every field null; the controller uses it for its initial loader.
         */
        Filter() {
        }
    }
}
