package com.melmetec.icore.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The permission level ("perm") the user has on one object of the app ("obj"), one row per object.
 */
public class Permission extends RealmObject {

    @PrimaryKey
    private String obj;

    private String perm;

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getPerm() {
        return perm;
    }

    public void setPerm(String perm) {
        this.perm = perm;
    }
}
