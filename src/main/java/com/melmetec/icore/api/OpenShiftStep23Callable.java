/*
 * Defers the open-shift step until call() runs. create() captures the client and the shop, cash,
 * user, opening-date, balance and fiscal values, and call() forwards them unchanged to
 * ApiClient.openShiftStep23.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.shifts.FiscalData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

final class OpenShiftStep23Callable implements Callable {
    private final ApiClient client;
    private final Integer shopId;
    private final String cashId;
    private final Long userId;
    private final String openingDate;
    /**
     * This list is held by reference, so balance items added after create() are included when
     * call() runs.
     */
    private final ArrayList balanceItems;
    private final FiscalData fiscalData;

    private OpenShiftStep23Callable(ApiClient client, Integer shopId, String cashId, Long userId,
            String openingDate, ArrayList balanceItems, FiscalData fiscalData) {
        this.client = client;
        this.shopId = shopId;
        this.cashId = cashId;
        this.userId = userId;
        this.openingDate = openingDate;
        this.balanceItems = balanceItems;
        this.fiscalData = fiscalData;
    }

    public static Callable create(ApiClient client, Integer shopId, String cashId, Long userId,
            String openingDate, ArrayList balanceItems, FiscalData fiscalData) {
        return new OpenShiftStep23Callable(client, shopId, cashId, userId, openingDate, balanceItems, fiscalData);
    }

    @Override
    public Object call() throws Exception {
        return ApiClient.openShiftStep23(
                client, shopId, cashId, userId, openingDate, balanceItems, fiscalData);
    }
}
