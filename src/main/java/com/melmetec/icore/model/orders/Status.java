/*
 * Defines an order status record that Realm persists and Gson maps from the JSON keys id, title,
 * lang_data and description. It is read and written through plain getters and setters, and it
 * carries a set of integer status codes.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("ALL")
public class Status extends RealmObject {

    @Ignore
    public static final int STATUS_NEW              = 1;
    @Ignore
    public static final int STATUS_IN_PROCESSING    = 2;
    @Ignore
    public static final int STATUS_PROCESSED        = 3;
    @Ignore
    public static final int STATUS_CANCEL           = 4;

    @Ignore
    public static final int STATUS_WAIT_PAYMENT         = 5;
    @Ignore
    public static final int STATUS_PARTIAL_PROCESSED    = 6;

    @Ignore
    public static final int STATUS_ERROR_PROCESSING = 7;

    /**
     * The id is the Realm primary key, so each stored status is unique by it.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private Integer id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("lang_data")
    private String langData;

    @Expose
    @SerializedName("description")
    private String description;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLangData() {
        return langData;
    }

    public void setLangData(String langData) {
        this.langData = langData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
