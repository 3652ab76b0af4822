/*
 * Read-only holder for a client record that Gson fills from the JSON keys id, inner_id, name,
 * email and phone, and that Realm stores keyed on id.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Client extends RealmObject {
    /**
     * This is a primitive long key, so a JSON object without id leaves it at 0.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private long id;

    @Expose
    @SerializedName("inner_id")
    private long innerId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;


    public String getEmail(){
        return email;
    }

    public String getName(){
        return name;
    }

    public String getPhone(){
        return phone;
    }

    public long getId() {
        return id;
    }

    public long getInnerId(){
        return innerId;
    }
}
