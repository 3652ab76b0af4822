/*
 * A read-only Realm entity for an order status, keyed by an int id and holding title, language
 * data and description. It has no setters, so its values arrive only from outside this class.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OrderStatus extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("lang_data")
    @Expose
    private String langData;

    @SerializedName("description")
    @Expose
    private String description;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLangData() {
        return langData;
    }

    public String getDescription() {
        return description;
    }
}
