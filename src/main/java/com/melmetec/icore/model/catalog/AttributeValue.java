/*
 * Realm-stored wrapper around a single string value, with a plain getter and setter.
 */
package com.melmetec.icore.model.catalog;

import io.realm.RealmObject;

public class AttributeValue extends RealmObject {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
