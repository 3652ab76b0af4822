package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/process_input: a status, the error text when it is false, and the route's result.
 */
public class ProccessPaymentResponse<T> {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("result")
    private T result;

    public boolean getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public T getResult() {
        return result;
    }
}
