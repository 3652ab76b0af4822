/*
 * Maps a cash operation subtype from JSON and stores it in Realm under its id; OperationType holds
 * these objects in its subtypes list. Named getters give id, title and isEntry, each forwarding to
 * its realmGet$ method. description, langData and slug are reachable only through the proxy
 * interface, and values are set only by Gson or Realm.
 */
package com.melmetec.icore.model.dictionaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OperationSubTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cash operation subtype; isEntry tells cash in from cash out.
 */
public class OperationSubType extends RealmObject implements OperationSubTypeRealmProxyInterface {

    /**
     * Boxed Integer key, unlike OperationType's int id, so a missing id parses as null rather than
     * 0.
     */
    @PrimaryKey
    @Expose
    private Integer id;

    @Expose
    private String title;

    /**
     * Primitive boolean read from is_entry: a record without that key parses as false.
     */
    @SerializedName("is_entry")
    @Expose
    private boolean isEntry;

    @Expose
    private String description;

    @SerializedName("lang_data")
    @Expose
    private String langData;

    @Expose
    private String slug;

    public Integer getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Returns a primitive, so callers never see null here even when the JSON gave no value.
     */
    public boolean isEntry() {
        return realmGet$isEntry();
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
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
    public boolean realmGet$isEntry() {
        return isEntry;
    }

    @Override
    public void realmSet$isEntry(boolean value) {
        this.isEntry = value;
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
    public String realmGet$langData() {
        return langData;
    }

    @Override
    public void realmSet$langData(String value) {
        this.langData = value;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public void realmSet$slug(String value) {
        this.slug = value;
    }
}
