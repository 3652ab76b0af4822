/*
 * Rx mapping step that receives a List from upstream and calls ApiClient.getOrdersStep17 with it.
 * The list comes last, after the client, barcode code, shop id and date captured by create().
 */
package com.melmetec.icore.api;

import java.util.Date;
import java.util.List;

import rx.functions.Func1;

final class GetOrdersStep17Func implements Func1 {
    private final ApiClient client;
    private final Long barcodeCode;
    private final Long shopId;
    /**
     * The Date is kept by reference, so changing it after create() changes what call() passes.
     */
    private final Date date;

    private GetOrdersStep17Func(ApiClient client, Long barcodeCode, Long shopId, Date date) {
        this.client = client;
        this.barcodeCode = barcodeCode;
        this.shopId = shopId;
        this.date = date;
    }

    public static Func1 create(ApiClient client, Long barcodeCode, Long shopId, Date date) {
        return new GetOrdersStep17Func(client, barcodeCode, shopId, date);
    }

    @Override
    public Object call(Object l) {
        return ApiClient.getOrdersStep17(client, barcodeCode, shopId, date, (List) l);
    }
}
