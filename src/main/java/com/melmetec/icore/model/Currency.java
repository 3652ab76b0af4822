/*
 * Stores a catalog currency as a Realm object keyed by an integer id, with a name and a code. The
 * public getters and setters for id and name go through the realmGet$/realmSet$ accessors so a
 * managed proxy can serve them; code is reached only through its accessors.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;

import io.realm.CurrencyRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A currency of the catalog: id, name and code.
 */
public class Currency extends RealmObject implements CurrencyRealmProxyInterface {

    /**
     * Same Integer type as Account's currencyId; Realm keeps at most one Currency per id.
     */
    @PrimaryKey
    @Expose
    private Integer id;

    @Expose
    private String name;

    @Expose
    private String code;

    public Integer getId() {
        return realmGet$id();
    }

    /**
     * Realm does not allow changing the primary key of a managed object, so set the id before the
     * object is stored.
     */
    public void setId(Integer id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String value) {
        this.code = value;
    }
}
