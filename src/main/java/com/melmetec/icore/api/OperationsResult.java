/*
 * Response holder that pairs a count with a list of operations. The list is read from the JSON key
 * "data" and marked for exposure, while count keeps the default field-name mapping.
 */
package com.melmetec.icore.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.orders.Operation;

import java.util.List;

class OperationsResult {
    private int count;
    @Expose
    @SerializedName("data")
    private List<Operation> operations;

    public OperationsResult() {
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public int getCount() {
        return count;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
