/*
 * Holds one operation's outcome from a sync response, filled by Gson from operation_number,
 * status_id and operation_id.
 */
package com.melmetec.icore.model.synchronization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationSyncResult {

    /**
     * Gson can build instances through this no-arg constructor before setting the fields.
     */
    public OperationSyncResult() {

    }

    public String getOperationNumber() {
        return this.operationNumber;
    }

    public int getStatusId() {
        return this.statusId;
    }

    @Expose
    @SerializedName("operation_number")
    private String operationNumber;

    @Expose
    @SerializedName("status_id")
    private int statusId;

    @Expose
    @SerializedName("operation_id")
    private Long operationId;
}
