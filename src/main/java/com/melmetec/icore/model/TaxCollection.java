package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer to the profile's tax request: the profile's taxes, stored in place of the old ones.
 */
public class TaxCollection {
    @Expose
    @SerializedName("tax")
    private List<Tax> tax;

    public List<Tax> getTax() {
        return tax;
    }
}
