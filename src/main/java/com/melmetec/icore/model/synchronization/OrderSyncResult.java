/*
 * Holds one order's outcome from a sync response, filled by Gson from order_number, status_id and
 * order_id.
 */
package com.melmetec.icore.model.synchronization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderSyncResult {

    /**
     * Gson can build instances through this no-arg constructor before setting the fields.
     */
    public OrderSyncResult() {

    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public int getStatusId() {
        return this.statusId;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    @Expose
    @SerializedName("order_number")
    private String orderNumber;

    @Expose
    @SerializedName("status_id")
    private int statusId;

    @Expose
    @SerializedName("order_id")
    private Long orderId;
}
