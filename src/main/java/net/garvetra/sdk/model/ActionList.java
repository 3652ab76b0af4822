package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of action_list/list_all: one entry per section named in the request's fields[i]; a
 * section not asked for stays null.
 */
public class ActionList {

    @Expose
    @SerializedName("status")
    private List<PaymentStatus> status;

    @Expose
    @SerializedName("rate")
    private List<Rate> rates;

    public List<PaymentStatus> getStatus() {
        return status;
    }

    public List<Rate> getRates() {
        return rates;
    }
}
