/*
 * Holds one validation rule of a field: the "reg" value, an error message and a type. Gson fills
 * it from JSON, and Realm stores it keyed by reg.
 */
package com.melmetec.icore.model.services.fields;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Validator extends RealmObject {
    /**
     * reg is the Realm primary key, so rules with identical reg strings collapse into one stored
     * Validator even when their errorMsg or type differ, and the last stored values win on update.
     */
    @PrimaryKey
    @SerializedName("reg")
    @Expose
    private String reg;

    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("type")
    @Expose
    private String type;

    public String getReg() {
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
