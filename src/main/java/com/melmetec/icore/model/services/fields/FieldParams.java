/*
 * Holds a field's parameter set: a type string and an optional list of FieldItem entries, stored
 * in Realm under an integer key.
 */
package com.melmetec.icore.model.services.fields;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FieldParams extends RealmObject {
    /**
     * id is not bound to any JSON key, so it must be set through setId before the object is stored
     * with a meaningful key.
     */
    @PrimaryKey
    private Integer id;

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("items")
    @Expose
    private RealmList<FieldItem> items = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RealmList<FieldItem> getItems() {
        return items;
    }

    public void setItems(RealmList<FieldItem> items) {
        this.items = items;
    }

}
