/*
 * Pairs a shift id with its check counter for Gson, written as id and check_counter; it has no
 * getters.
 */
package com.melmetec.icore.model.synchronization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShiftCounter {

    public ShiftCounter(final long shiftId, final int checkCounter) {
        this.shiftId = shiftId;
        this.checkCounter = checkCounter;
    }

    @Expose
    @SerializedName("id")
    private long shiftId;

    @Expose
    @SerializedName("check_counter")
    private int checkCounter;
}
