package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply that carries only the success flag.
 */
public class StatusResponse {

    @Expose
    @SerializedName("status")
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }
}
