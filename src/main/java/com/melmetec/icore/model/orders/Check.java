/*
 * Holds one receipt-like record that Realm stores and Gson serializes. Gson only handles fields
 * marked @Expose, and each one is written under its snake_case key. A record is built through
 * create, which fixes its random UUID primary key and its number. Every other field starts null
 * and is filled afterwards through its setter.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

public class Check extends RealmObject {

    /**
     * Primary key, assigned once in create from UUID.randomUUID(). There is no setter, so a record
     * built with the plain constructor keeps it null.
     */
    @Expose
    @PrimaryKey
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("fn_time")
    private Date fnTime;

    @Expose
    @SerializedName("kkt_serial")
    private String kktSerial;

    @Expose
    @SerializedName("fn_serial")
    private String fnSerial;

    @Expose
    @SerializedName("fn_shift")
    private Long fnShift;

    @Expose
    @SerializedName("fd_number")
    private Long fdNumber;

    @Expose
    @SerializedName("fd_attribute")
    private String fdAttribute;

    @Expose
    @SerializedName("kkt_rnm")
    private String rnmNumber;

    /**
     * This is a primitive int, so it defaults to 0 rather than null. It is set only by create and
     * read through getNumber.
     */
    @Expose
    @SerializedName("number")
    private int number;

    public Date getFnTime() {
        return fnTime;
    }

    public void setFnTime(Date fnTime) {
        this.fnTime = fnTime;
    }

    public String getKktSerial() {
        return kktSerial;
    }

    public void setKktSerial(String kktSerial) {
        this.kktSerial = kktSerial;
    }

    public Long getFnShift() {
        return fnShift;
    }

    public void setFnShift(Long fnShift) {
        this.fnShift = fnShift;
    }

    public Long getFdNumber() {
        return fdNumber;
    }

    public void setFdNumber(Long fdNumber) {
        this.fdNumber = fdNumber;
    }

    public String getFdAttribute() {
        return fdAttribute;
    }

    public void setFdAttribute(String fdAttribute) {
        this.fdAttribute = fdAttribute;
    }

    public String getRnmNumber() {
        return rnmNumber;
    }

    public void setRnmNumber(String rnmNumber) {
        this.rnmNumber = rnmNumber;
    }

    public String getFnSerial() {
        return fnSerial;
    }

    public void setFnSerial(String fnSerial) {
        this.fnSerial = fnSerial;
    }

    /**
     * Package-private, so only code in this package can build records this way. The returned
     * object is a plain unmanaged instance until it is saved through Realm.
     */
    @NonNull
    static Check create(int number) {
        Check c = new Check();
        c.uuid = UUID.randomUUID().toString();
        c.number = number;
        return c;
    }

    public int getNumber() {
        return number;
    }

}
