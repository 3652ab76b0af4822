/*
 * Maps the user record from JSON and stores it in Realm, keyed by id rather than by innerId or
 * pipoId. Named getters cover id, innerId, name and email, each forwarding to its realmGet$
 * method; pipoId and phone are reachable only through the proxy interface methods. All three ids
 * are boxed Long, so any of them is null when the JSON lacks its key.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * The logged-in user; innerId is the number used in order numbers.
 */
public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface {

    /**
     * A number separate from the primary key, read from inner_id.
     */
    @SerializedName("inner_id")
    @Expose
    private Long innerId;

    /**
     * Read from pipo_id; no named getter returns it.
     */
    @SerializedName("pipo_id")
    @Expose
    private Long pipoId;

    @Expose
    private String name;

    @Expose
    private String email;

    @Expose
    private String phone;

    /**
     * Although declared last, this field decides row identity: two UserInfo objects with the same
     * id cannot both be stored.
     */
    @PrimaryKey
    @Expose
    private Long id;

    public Long getId() {
        return realmGet$id();
    }

    public Long getInnerId() {
        return realmGet$innerId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getEmail() {
        return realmGet$email();
    }

    @Override
    public Long realmGet$innerId() {
        return innerId;
    }

    @Override
    public void realmSet$innerId(Long value) {
        this.innerId = value;
    }

    @Override
    public Long realmGet$pipoId() {
        return pipoId;
    }

    @Override
    public void realmSet$pipoId(Long value) {
        this.pipoId = value;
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
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String value) {
        this.email = value;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String value) {
        this.phone = value;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }
}
