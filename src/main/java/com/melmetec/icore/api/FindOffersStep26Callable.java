/*
 * Defers an offer search until call() runs. create() captures the client and each filter, and
 * call() forwards them unchanged to ApiClient.findOffersStep26 and returns its result.
 */
package com.melmetec.icore.api;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

final class FindOffersStep26Callable implements Callable {
    private final ApiClient client;
    /**
     * shopId is a primitive long, so it is always present; the Integer and object filters may be
     * null and are passed as given.
     */
    private final long shopId;
    private final String statusIn;
    private final String typeOffer;
    /**
     * The category list and both Date objects are held by reference, so changing them before
     * call() changes the search.
     */
    private final List categoryIds;
    private final Date dateFrom;
    private final Date dateTo;
    private final String saleType;
    private final Integer archive;
    private final Integer outOfStock;

    private FindOffersStep26Callable(ApiClient client, long shopId, String statusIn, String typeOffer, List categoryIds,
            Date dateFrom, Date dateTo, String saleType, Integer archive, Integer outOfStock) {
        this.client = client;
        this.shopId = shopId;
        this.statusIn = statusIn;
        this.typeOffer = typeOffer;
        this.categoryIds = categoryIds;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.saleType = saleType;
        this.archive = archive;
        this.outOfStock = outOfStock;
    }

    public static Callable create(ApiClient client, long shopId, String statusIn, String typeOffer, List categoryIds,
            Date dateFrom, Date dateTo, String saleType, Integer archive, Integer outOfStock) {
        return new FindOffersStep26Callable(client, shopId, statusIn, typeOffer, categoryIds, dateFrom, dateTo,
                saleType, archive, outOfStock);
    }

    @Override
    public Object call() throws Exception {
        return ApiClient.findOffersStep26(
                client, shopId, statusIn, typeOffer, categoryIds, dateFrom, dateTo, saleType, archive, outOfStock);
    }
}
