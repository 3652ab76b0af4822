/*
 * Defers the close-shift step until call() runs. create() captures the client and every request
 * value, and call() hands them unchanged to ApiClient.closeShiftStep24 and returns its result.
 * Building the object sends nothing.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.shifts.FiscalData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

final class CloseShiftStep24Callable implements Callable {
    private final ApiClient client;
    private final Integer shopId;
    private final String cashId;
    private final Long userId;
    private final String closingDate;
    private final Long balanceId;
    /**
     * This list is held by reference, so items added to it after create() and before call() are
     * seen by the call.
     */
    private final ArrayList balanceItems;
    private final FiscalData fiscalData;

    private CloseShiftStep24Callable(ApiClient client, Integer shopId, String cashId, Long userId,
            String closingDate, Long balanceId, ArrayList balanceItems, FiscalData fiscalData) {
        this.client = client;
        this.shopId = shopId;
        this.cashId = cashId;
        this.userId = userId;
        this.closingDate = closingDate;
        this.balanceId = balanceId;
        this.balanceItems = balanceItems;
        this.fiscalData = fiscalData;
    }

    public static Callable create(ApiClient client, Integer shopId, String cashId, Long userId,
            String closingDate, Long balanceId, ArrayList balanceItems, FiscalData fiscalData) {
        return new CloseShiftStep24Callable(client, shopId, cashId, userId, closingDate, balanceId, balanceItems,
                fiscalData);
    }

    @Override
    public Object call() throws Exception {
        return ApiClient.closeShiftStep24(
                client, shopId, cashId, userId, closingDate, balanceId, balanceItems, fiscalData);
    }
}
