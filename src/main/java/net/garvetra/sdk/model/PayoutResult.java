/*
 * Gson reads a JSON object with a substatus flag and a numeric data value into this holder, which
 * exposes them through plain getters and setters.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayoutResult {
    @SerializedName("substatus")
    @Expose
    private Boolean substatus;
    /**
     * Long wrapper, so data stays null when the key is missing, and a JSON number beyond the long
     * range fails to parse.
     */
    @SerializedName("data")
    @Expose
    private Long data;

    /**
     *
     * @return
     *     The substatus
     */
    public Boolean getSubstatus() {
        return substatus;
    }

    /**
     *
     * @param substatus
     *     The substatus
     */
    public void setSubstatus(Boolean substatus) {
        this.substatus = substatus;
    }

    /**
     *
     * @return
     *     The data
     */
    public Long getData() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setData(Long data) {
        this.data = data;
    }
}
