/*
 * Stores a string value under a unique string key as a Realm object. setKey, getValue and setValue
 * go through the realmGet$/realmSet$ accessors so a managed proxy can serve them; there is no
 * public getKey.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;

import io.realm.KeyValueRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored string value under a unique key (e.g. the language hash or the next transaction id).
 */
public class KeyValue extends RealmObject implements KeyValueRealmProxyInterface {

    /**
     * Primary key: at most one value per key, and Realm refuses to change it on a managed object,
     * so call setKey before storing.
     */
    @PrimaryKey
    @Expose
    private String key;

    /**
     * Text only; a number has to be turned into a string to be stored here.
     */
    @Expose
    private String value;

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
