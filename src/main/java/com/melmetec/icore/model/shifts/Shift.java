/*
 * Realm-persisted, Gson-mapped shift record. It holds the shift number, a running receipt counter,
 * the open, close and create times, the cashier and user ids for opening and closing with their
 * comments, and a numeric status. It also links to one FiscalData snapshot, which Realm stores but
 * which has no Gson annotations. Receipt numbers come from incrementAndGetCheckNumber, which
 * changes checkCounter in place.
 */
package com.melmetec.icore.model.shifts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Shift extends RealmObject {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private long id;

    @Expose
    @SerializedName("number")
    private int number;

    @Expose
    @SerializedName("check_counter")
    private int  checkCounter;

    @Expose
    @SerializedName("time_opening")
    private Date timeOpening;

    @Expose
    @SerializedName("time_closing")
    private Date timeClosing;

    @Expose
    @SerializedName("time_create")
    private Date timeCreate;

    /**
     * Boxed Long ids, so an absent cashier or user stays null instead of 0.
     */
    @Expose
    @SerializedName("cashier_opening_id")
    private Long employeeOpens;

    @Expose
    @SerializedName("cashier_closing_id")
    private Long employeeCloses;

    @Expose
    @SerializedName("user_open_id")
    private Long userOpens;

    @Expose
    @SerializedName("user_close_id")
    private Long userCloses;

    @Expose
    @SerializedName("user_open_comment")
    private String commentUserOpens;

    @Expose
    @SerializedName("user_close_comment")
    private String commentUserCloses;

    @Expose
    @SerializedName("status_id")
    private int statusId;

    private FiscalData fiscalData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Date getTimeOpening() {
        return timeOpening;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getCheckCounter() {
        return checkCounter;
    }

    /**
     * Pre-increments and returns the new value, so a counter at 5 stores and returns 6. On a
     * Realm-managed Shift this must run inside a write transaction. At Integer.MAX_VALUE the int
     * wraps to a negative number.
     */
    public int incrementAndGetCheckNumber() {
        checkCounter = checkCounter + 1;
        return checkCounter;
    }

    public void setFiscalData(FiscalData fiscalData) {
        this.fiscalData = fiscalData;
    }
}
