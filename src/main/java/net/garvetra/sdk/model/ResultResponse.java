package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of most replies: a success flag, the server's message for the user and the
 * payload. GarveTraClient turns an unsuccessful one into an ApiException carrying the message.
 */
public class ResultResponse<T> {

    @Expose
    @SerializedName("status")
    private boolean successful;

    @Expose
    @SerializedName("user_msg")
    private String errorMessage;

    @Expose
    @SerializedName("result")
    private T result;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getResult() {
        return result;
    }
}
