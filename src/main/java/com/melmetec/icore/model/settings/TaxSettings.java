/*
 * Gson-mapped, Serializable record that ties a tax id and an int taxation id to a profile id and
 * says whether prices already include that tax. Every field is @Expose'd under a snake_case JSON
 * key, and the class has only plain getters and setters with no checks.
 */
package com.melmetec.icore.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaxSettings implements Serializable {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("tax_id")
    private long taxId;

    @Expose
    @SerializedName("taxation_id")
    private int taxationId;

    @Expose
    @SerializedName("profile_id")
    private long profileId;

    /**
     * This is a primitive boolean, so a JSON payload without tax_included_in_price leaves it
     * false.
     */
    @Expose
    @SerializedName("tax_included_in_price")
    private boolean taxIncludedInPrice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTaxId() {
        return taxId;
    }

    public void setTaxId(long taxId) {
        this.taxId = taxId;
    }

    public int getTaxationId() {
        return taxationId;
    }

    public void setTaxationId(int taxationId) {
        this.taxationId = taxationId;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public boolean isTaxIncludedInPrice() {
        return taxIncludedInPrice;
    }

    public void setTaxIncludedInPrice(boolean taxIncludedInPrice) {
        this.taxIncludedInPrice = taxIncludedInPrice;
    }
}
