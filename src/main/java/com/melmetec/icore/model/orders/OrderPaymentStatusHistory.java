/*
 * Realm and Gson record of one payment status change: the status id that was set, when it was set,
 * on which device, by which employee or user, and an optional operation number. create stamps a
 * random uuid and the current time, so each call yields a new entry and never updates an earlier
 * one. The status id is indexed for queries. The class does not check that it matches an
 * OrderPaymentStatus constant. Apart from the realmSet$ accessors, callers only get read access
 * after create.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OrderPaymentStatusHistoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.UUID;

public class OrderPaymentStatusHistory extends RealmObject implements OrderPaymentStatusHistoryRealmProxyInterface {

    /**
     * Primary key from UUID.randomUUID, so it is unique for each create call.
     */
    @PrimaryKey
    @Expose
    @SerializedName("uuid")
    private String uuid;
    /**
     * Indexed so that Realm can filter history by status without a full scan.
     */
    @Index
    @Expose
    @SerializedName("payment_status_id")
    private int paymentStatusId;
    @Required
    @Expose
    @SerializedName("time_create")
    private Date timeCreate;
    /**
     * Boxed so that a deserialized entry can carry no employee; create always sets it from its
     * long argument.
     */
    @Expose
    @SerializedName("employee_id")
    private Long employeeId;
    /**
     * create never sets this, so locally created entries keep it null and only deserialized data
     * fills it.
     */
    @Expose
    @SerializedName("user_id")
    private Long userId;
    @Expose
    @SerializedName("device_id")
    private long deviceId;
    /**
     * Null when the three-argument create is used.
     */
    @Expose
    @SerializedName("operation_number")
    private String operationNumber;

    @NonNull
    public static OrderPaymentStatusHistory create(int paymentStatusId, long deviceId, long employeeId) {
        return create(paymentStatusId, deviceId, employeeId, null);
    }

    @NonNull
    public static OrderPaymentStatusHistory create(int paymentStatusId, long deviceId, long employeeId, @Nullable String operationNumber) {
        OrderPaymentStatusHistory orderPaymentStatusHistory = new OrderPaymentStatusHistory();
        orderPaymentStatusHistory.realmSet$uuid(UUID.randomUUID().toString());
        orderPaymentStatusHistory.realmSet$paymentStatusId(paymentStatusId);
        orderPaymentStatusHistory.realmSet$deviceId(deviceId);
        orderPaymentStatusHistory.realmSet$employeeId(employeeId);
        orderPaymentStatusHistory.realmSet$timeCreate(new Date());
        orderPaymentStatusHistory.realmSet$operationNumber(operationNumber);
        return orderPaymentStatusHistory;
    }

    public int getPaymentStatusId() {
        return realmGet$paymentStatusId();
    }

    public Date getTimeCreate() {
        return realmGet$timeCreate();
    }

    public long getDeviceId() {
        return realmGet$deviceId();
    }

    public Long getEmployeeId() {
        return realmGet$employeeId();
    }

    public Long getUserId() {
        return realmGet$userId();
    }

    public String getOperationNumber() {
        return realmGet$operationNumber();
    }

    //region GETTER/SETTERS
    public long realmGet$deviceId() {
        return deviceId;
    }

    public Long realmGet$employeeId() {
        return employeeId;
    }

    public String realmGet$operationNumber() {
        return operationNumber;
    }

    public int realmGet$paymentStatusId() {
        return paymentStatusId;
    }

    public Date realmGet$timeCreate() {
        return timeCreate;
    }

    public Long realmGet$userId() {
        return userId;
    }

    public String realmGet$uuid() {
        return uuid;
    }

    public void realmSet$deviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void realmSet$employeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void realmSet$operationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public void realmSet$paymentStatusId(int paymentStatusId) {
        this.paymentStatusId = paymentStatusId;
    }

    public void realmSet$timeCreate(Date timeCreate) {
        this.timeCreate = timeCreate;
    }

    public void realmSet$userId(Long userId) {
        this.userId = userId;
    }

    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
    //endregion
}
