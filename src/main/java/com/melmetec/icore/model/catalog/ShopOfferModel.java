/*
 * A plain Gson model, not stored in Realm, that reads one product record from JSON and exposes
 * every field through a read-only getter. Only Gson sets the fields. A key missing from the JSON
 * therefore leaves its String null and id at 0.
 */
package com.melmetec.icore.model.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product of the global barcode base, from which an offer can be created.
 */
public class ShopOfferModel {
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Kept as a String, so a barcode's leading zeros are preserved.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("vendor")
    private String vendor;

    /**
     * Free text exactly as sent in vendor_contacts; it is not split into separate contact fields.
     */
    @Expose
    @SerializedName("vendor_contacts")
    private String vendorContacts;

    @Expose
    @SerializedName("category")
    private String category;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVendorContacts() {
        return vendorContacts;
    }

    public String getCategory() {
        return category;
    }
}
