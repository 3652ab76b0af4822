/*
 * Stores one localized string as a Realm object whose primary key joins language and string key,
 * so each language and key pair maps to at most one row. The public getters and setters go through
 * the realmGet$/realmSet$ accessors so a managed proxy can serve them.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;

import io.realm.LocalizationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One localized string, keyed by language code and string key ("en@title").
 */
public class Localization extends RealmObject implements LocalizationRealmProxyInterface {

    /**
     * Because the language is part of the key, the same string key in two languages makes two
     * separate rows.
     */
    @PrimaryKey
    @Expose
    private String key;

    @Expose
    private String value;

    public String getKey() {
        return realmGet$key();
    }

    /**
     * Set before storing; Realm refuses to change the primary key of a managed object.
     */
    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
