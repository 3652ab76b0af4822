/*
 * A Realm-persisted, JSON-mapped record of one status change of an order, with the numeric status
 * ids it uses defined as constants. The static create method stamps a random UUID and the current
 * time along with the status, device and employee ids. Every setter is private, and userId has
 * none at all, so that field is only ever filled from outside this class.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.UUID;

public class OrderStatusHistory extends RealmObject {

    /**
     * Status ids stored in orderStatusId; the values are not contiguous, so code must compare
     * against these constants rather than assume a range.
     */
    public static final int NEW = 1;
    public static final int PROCESSING = 2;
    public static final int DONE = 3;
    public static final int CANCEL = 4;
    public static final int CHECK_PRINT_FAILED = 8;
    public static final int EXPECTS_FISCAL = 9;
    public static final int CHECK_PRINTED = 10;

    /**
     * The status id is not checked against the constants above, so any int is accepted.
     */
    @NonNull
    public static OrderStatusHistory create(int pOrderStatusId,
                                            long pDeviceId,
                                            long pEmployeeId) {

        OrderStatusHistory history = new OrderStatusHistory();
        history.setUuid(UUID.randomUUID().toString());
        history.setOrderStatusId(pOrderStatusId);
        history.setDeviceId(pDeviceId);
        history.setEmployeeId(pEmployeeId);
        // Uses the device clock at creation time; timeCreate is @Required, so Realm would refuse a
        // null here, and create always supplies one.
        history.setTimeCreate(new Date());
        return history;
    }

    @PrimaryKey
    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("order_status_id")
    @Expose
    private int orderStatusId;

    @Required
    @SerializedName("time_create")
    @Expose
    private Date timeCreate;

    @SerializedName("device_id")
    @Expose
    private long deviceId;

    /**
     * Boxed, so it may be null on records read back, although create always sets it from a
     * primitive long.
     */
    @SerializedName("employee_id")
    @Expose
    private Long employeeId;

    @SerializedName("user_id")
    @Expose
    private Long userId;

    public String getUuid() {
        return uuid;
    }

    private void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    private void setOrderStatusId(int pOrderStatusId) {
        this.orderStatusId = pOrderStatusId;
    }

    public Date getTimeCreate() {
        return timeCreate;
    }

    private void setTimeCreate(Date timeCreate) {
        this.timeCreate = timeCreate;
    }

    public long getDeviceId() {
        return deviceId;
    }

    private void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    private void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getUserId() {
        return userId;
    }
}
