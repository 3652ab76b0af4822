/*
 * Gson target for a sync response holding per-order and per-operation result lists, plus a set of
 * status codes.
 */
package com.melmetec.icore.model.synchronization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncResult {
    /**
     * Status codes run from 1 to 5 as plain ints.
     */
    public static final int STATUS_QUEUED = 1;
    public static final int STATUS_PROCESSING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_NOT_SYNCHRONIZED = 5;

    public List<OrderSyncResult> getOrdersResults() {
        return this.ordersResults;
    }

    public List<OperationSyncResult> getOperationsResults() {
        return this.operationsResults;
    }

    public SyncResult() {

    }

    /**
     * Neither list has an initializer, so a response lacking orders or operations leaves its
     * getter returning null.
     */
    @Expose
    @SerializedName("orders")
    private List<OrderSyncResult> ordersResults;

    @Expose
    @SerializedName("operations")
    private List<OperationSyncResult> operationsResults;
}
