/*
 * Maps a discount type from JSON and stores it in Realm keyed by id. Only langData has a named
 * getter, which forwards to realmGet$langData so a managed object answers from the database; slug,
 * title and description are reachable only through the proxy interface methods. No named setters
 * exist, so values arrive only through Gson or Realm.
 */
package com.melmetec.icore.model.dictionaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.DiscountTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A discount type of the dictionary, shown through its language data.
 */
public class DiscountType extends RealmObject implements DiscountTypeRealmProxyInterface {

    /**
     * Primitive int key: a JSON record without id gets 0, and since Realm keeps one row per key,
     * all such records share key 0.
     */
    @PrimaryKey
    @Expose
    private int id;

    @Expose
    private String slug;

    @Expose
    private String description;

    @Expose
    private String title;

    /**
     * Filled from the JSON key lang_data.
     */
    @SerializedName("lang_data")
    @Expose
    private String langData;

    public String getLangData() {
        return realmGet$langData();
    }

    /**
     * Field access for an unmanaged instance; a managed object overrides it to read the stored
     * row.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public void realmSet$slug(String value) {
        this.slug = value;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$langData() {
        return langData;
    }

    @Override
    public void realmSet$langData(String value) {
        this.langData = value;
    }
}
