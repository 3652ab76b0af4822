/*
 * Carries one day's order, operation and refund counters as a Gson value with snake_case JSON
 * names. Transaction.setCounters turns it into that day's stored number counter.
 */
package com.melmetec.icore.model.synchronization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Counters {

    public int getOrdersCounter() {
        return this.ordersCounter;
    }

    public int getOperationsCounter() {
        return this.operationsCounter;
    }

    public int getRefundsCounter() {
        return this.refundsCounter;
    }

    public Date getDate() {
        return this.date;
    }

    public Counters(final Date date, final int ordersCounter,
                    final int operationsCounter, final int refundsCounter) {
        this.date = date;
        this.ordersCounter = ordersCounter;
        this.operationsCounter = operationsCounter;
        this.refundsCounter = refundsCounter;
    }

    /**
     * The day the counters belong to; setCounters turns it into a UTC yyyyMMdd key.
     */
    @Expose
    @SerializedName("date")
    private Date date;

    @Expose
    @SerializedName("order_counter")
    private int ordersCounter;

    @Expose
    @SerializedName("operation_counter")
    private int operationsCounter;

    @Expose
    @SerializedName("refund_counter")
    private int refundsCounter;
}
