/*
 * Stores one entry in an operation's status log: which status was set, when, and by which device
 * and employee. Operation.updateStatus creates each entry through create and appends it. The
 * integer constants are the status ids that Operation passes in.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

public class OperationStatusHistory extends RealmObject {
	/**
	 * Static fields are not persisted by Realm anyway; these ids are what Operation uses for its
	 * lifecycle changes.
	 */
	@Ignore
	public static final int STATUS_NEW = 1;
	@Ignore
	public static final int STATUS_COMPLETE = 2;
	@Ignore
	public static final int STATUS_ERROR = 3;
	@Ignore
	public static final int STATUS_CANCELLED = 5;
	@Ignore
	public static final int STATUS_CANCELLING_ERROR = 6;

	@Expose
	@SerializedName("uuid")
	@PrimaryKey
	private String uuid;

	@Expose
	@SerializedName("status_id")
	private Integer statusId;

	@Expose
	@SerializedName("time_create")
	private Date timeCreate;

	@Expose
	@SerializedName("device_id")
	private Long deviceId;

	@Expose
	@SerializedName("employee_id")
	private Long employeeId;

	@NonNull
	public static OperationStatusHistory create(int statusId, long deviceId, long employeeId) {
		OperationStatusHistory operationStatusHistory = new OperationStatusHistory();
		operationStatusHistory.uuid = UUID.randomUUID().toString();
		operationStatusHistory.statusId = statusId;
		operationStatusHistory.timeCreate = new Date();
		operationStatusHistory.deviceId = deviceId;
		operationStatusHistory.employeeId = employeeId;
		return operationStatusHistory;
	}

	public String getUuid() {
		return uuid;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public Date getTimeCreate() {
		return timeCreate;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public Long getEmployeeId() {
		return employeeId;
	}
}
