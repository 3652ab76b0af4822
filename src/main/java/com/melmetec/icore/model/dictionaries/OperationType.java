/*
 * Maps a cash operation type with its list of subtypes from JSON and stores both in Realm, the
 * type keyed by id. Named getters cover only id and title; slug, langData and subtypes are
 * reachable only through the proxy interface methods, which a managed Realm object overrides to
 * read the database.
 */
package com.melmetec.icore.model.dictionaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OperationTypeRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cash operation type with its subtypes.
 */
public class OperationType extends RealmObject implements OperationTypeRealmProxyInterface {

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
     * Links to OperationSubType rows. Only one OperationSubType row can have a given id, so types
     * that list the same subtype id link to one shared row.
     */
    @Expose
    private RealmList<OperationSubType> subtypes;

    public int getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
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

    /**
     * Returns the list object itself; on an unmanaged instance this is the list Gson parsed, and
     * it is null when the JSON has no subtypes key.
     */
    @Override
    public RealmList<OperationSubType> realmGet$subtypes() {
        return subtypes;
    }

    @Override
    public void realmSet$subtypes(RealmList<OperationSubType> value) {
        this.subtypes = value;
    }
}
