/*
 * Maps a system of taxation from JSON and stores it in Realm keyed by id. Its only named getter
 * returns the slug through realmGet$slug. title and langData are reachable only through the proxy
 * interface methods.
 */
package com.melmetec.icore.model.dictionaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SystemOfTaxationRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * A system of taxation of the dictionary, known by slug.
 */
public class SystemOfTaxation extends RealmObject implements SystemOfTaxationRealmProxyInterface {

    /**
     * Primitive int key, so a record without id is stored under 0.
     */
    @PrimaryKey
    @Expose
    private int id;

    @Expose
    private String slug;

    @Expose
    private String title;

    @SerializedName("lang_data")
    @Expose
    private String langData;

    /**
     * Forwards to realmGet$slug so that a managed object returns the stored value.
     */
    public String getSlug() {
        return realmGet$slug();
    }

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
