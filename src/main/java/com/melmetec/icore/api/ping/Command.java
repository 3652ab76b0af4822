package com.melmetec.icore.api.ping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A command that the server hands to the device with a ping; the device answers it with a status
 * and a response on the next ping.
 */
public class Command {
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("type")
    private Type type;

    @Expose
    @SerializedName("status")
    private Status status;

    @Expose
    @SerializedName("additional_info")
    private AdditionalInfo additionalInfo;

    @Expose
    @SerializedName("response")
    private Response response;

    public long getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * For a send-log command, the day whose logs are asked for.
     */
    public static class AdditionalInfo {
        @Expose
        @SerializedName("date")
        private Date date;

        public Date getDate() {
            return date;
        }
    }
}
