/*
 * Maps one payment status record from JSON through Gson and stores it as a Realm row keyed by id.
 * Named getters and setters exist only for id and langData; slug, title and description are
 * reachable only through the realmGet$ and realmSet$ methods of the proxy interface. Each named
 * accessor delegates to its realmGet$ or realmSet$ method, so a Realm-managed object can serve the
 * value from the database instead of from the plain field.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.PaymentStatusRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A payment status of the processing, shown through its language data.
 */
public class PaymentStatus extends RealmObject implements PaymentStatusRealmProxyInterface {

    /**
     * Boxed Integer primary key: no two stored payment statuses can share an id.
     */
    @PrimaryKey
    @Expose
    private Integer id;

    @Expose
    private String slug;

    @Expose
    private String title;

    @Expose
    private String description;

    /**
     * The JSON key is lang_data while the field is langData, so without this annotation Gson would
     * not fill the field.
     */
    @SerializedName("lang_data")
    @Expose
    private String langData;

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    public String getLangData() {
        return realmGet$langData();
    }

    public void setLangData(String langData) {
        realmSet$langData(langData);
    }

    /**
     * Plain field access. Realm's managed objects override these accessors, so the field itself
     * only holds the value of an unmanaged instance.
     */
    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer value) {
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
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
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
}
