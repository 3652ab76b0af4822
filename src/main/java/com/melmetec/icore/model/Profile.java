package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The merchant profile the user works in: its name and logo (schema version 1 added the two logo
 * URLs).
 */
public class Profile extends RealmObject {

    @PrimaryKey
    @Expose
    private long id;

    @Expose
    private String name;

    @Expose
    private String logo;

    @SerializedName("logo_preview")
    @Expose
    private String logoPreview;

    public String getName() {
        return name;
    }

    public String getLogoPreview() {
        return logoPreview;
    }
}
