/*
 * Registration response mapped from snake_case JSON keys such as device_id and channel_id, with
 * every field marked @Expose. Only the device id, channel id and counters have getters here. The
 * inner device id, shift counter and type slug have no accessor in this class.
 */
package com.melmetec.icore.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.synchronization.Counters;
import com.melmetec.icore.model.synchronization.ShiftCounter;

public class RegisterResult {

    @Expose
    @SerializedName("device_id")
    private Integer deviceId;

    @Expose
    @SerializedName("device_inner_id")
    private Integer deviceInnerId;

    @Expose
    @SerializedName("channel_id")
    private Long channelId;

    @Expose
    @SerializedName("counters")
    private Counters counters;

    @Expose
    @SerializedName("shift")
    private ShiftCounter shiftCounter;

    @Expose
    @SerializedName("type_slug")
    private String typeSlug;




    public RegisterResult() {
    }


    public Integer getDeviceId() {
        return deviceId;
    }

    public Long getChannelId() {
        return channelId;
    }

    public Counters getCounters() {
        return counters;
    }
}
