/*
 * Holds one payment operation as a Realm record that is also sent and received as JSON through the
 * Gson field names. A new operation comes from the static create method, and a refund comes from
 * the instance refund method that takes a DateTime; both go through createBase, which numbers it,
 * stamps it and records the NEW status. Each later lifecycle method (complete, cancel, error,
 * cancellingError and refund with a terminal response) goes through updateStatus, so statusHistory
 * grows as an ordered log of every status the operation has had. Card and gateway results are
 * copied in from PinpadResponse, and account data from PipoResponse. Amounts are kept as decimal
 * strings and parsed by the BigDecimal getters.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.App;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.model.pipo.PipoResponse;
import com.melmetec.icore.utils.NumberCodec;
import com.neovisionaries.i18n.CurrencyCode;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.math.BigDecimal;
import java.util.Date;

import org.joda.time.DateTime;

public class Operation extends RealmObject {
	public static final int COLLECTION_OPERATION_TYPE_ID = 5;
	@Expose
	@SerializedName("time_create")
	@Required
	private Date timeCreate;

	@Expose
	@SerializedName("channel_id")
	private Long channelId;

	@Expose
	@SerializedName("device_id")
	private Long deviceId;

	@Expose
	@SerializedName("employee_id")
	private Long employeeId;

	@Expose
	@SerializedName("status_id")
	private Integer statusId;

	@Expose
	@SerializedName("status_history")
	private RealmList<OperationStatusHistory> statusHistory;

	@Expose
	@SerializedName("subtype_id")
	@Index
	private Integer subtypeId;

	/**
	 * Primary key, built by NumberCodec from the time, merchant, device inner id and the day's
	 * running number.
	 */
	@Expose
	@SerializedName("operation_number")
	@PrimaryKey
	private String operationNumber;

	/**
	 * Decimal amount kept as text; getSumBigDecimal parses it.
	 */
	@Expose
	@SerializedName("sum")
	private String sum;

	@Expose
	@SerializedName("currency_id")
	private Integer currencyId;

	@Expose
	@SerializedName("type_id")
	@Index
	private Integer typeId;

	@Expose
	@SerializedName("comment")
	private String comment;

	@Expose
	@SerializedName("additional_data")
	private String additionalData;

	@Expose
	@SerializedName("service_in_slug")
	private String serviceInSlug;

	@Expose
	@SerializedName("payment_in_id")
	private String paymentInId;

	@Expose
	@SerializedName("account_number")
	private String accountNumber;

	@Expose
	@SerializedName("payers_identifier")
	private String payersIdentifier;

	@Expose
	@SerializedName("change")
	private String change;

	@Expose
	@SerializedName("card_number")
	private String cardNumber;

	@Expose
	@SerializedName("card_holder")
	private String cardHolder;

	@Expose
	@SerializedName("card_expiration_date")
	private String cardExpirationDate;

	@Expose
	@SerializedName("card_type")
	private String cardType;

	@Expose
	@SerializedName("commission")
	private String commission;

	@Expose
	@SerializedName("rrn")
	private String rrn;

	@Expose
	@SerializedName("terminal_transaction_id")
	private String transactionId;

	@Expose
	@SerializedName("gate_transaction_id")
	private String gateTransactionId;

	@Expose
	@SerializedName("terminal_id")
	private String terminalId;

	@Expose
	@SerializedName("authorization_code")
	private String authorizationCode;

	@Expose
	@SerializedName("response_code")
	private String responseCode;

	@Expose
	@SerializedName("print_data")
	private String printData;

	@Expose
	@SerializedName("shift_id")
	private long shiftId;

	/**
	 * Not exposed to Gson, so it stays local to the device; see the constructor and createBase for
	 * the values it gets.
	 */
	private int syncStatus;

	/**
	 * These three are filled only on refund operations, from the operation being refunded, and are
	 * not exposed to Gson.
	 */
	private String paymentInIdToRefund;
	private String rrnToRefund;
	private String transactionIdToRefund;

	/**
	 * An instance built without createBase starts with sync status 3, while one built by create or
	 * refund ends with 5.
	 */
	public Operation() {
		this.syncStatus = 3;
	}

	public static Operation create(DateTime now, Device device, long merchantId, int numberToDay, long employeeId, int typeId, String serviceInSlug, String sum, long shiftId) {
		String operationNumber = NumberCodec.makeOperationNumber(now, merchantId, device.getInnerId(), numberToDay);
		Operation operation = createBase(now, device, employeeId, sum, shiftId, operationNumber);
		operation.typeId = typeId;
		operation.serviceInSlug = serviceInSlug;
		return operation;
	}

	/**
	 * Builds a new operation that reverses this one; it is not persisted here. The sum is passed
	 * in, not copied, so it may differ from this operation's sum. This operation's rrn,
	 * paymentInId and transactionId become the new one's refund references, and its serviceInSlug
	 * is kept.
	 */
	public Operation refund(DateTime now, Device device, long merchantId, int numberToDay, long employeeId, String sum, long shiftId) {
		String operationNumber = NumberCodec.makeOperationNumber(now, merchantId, device.getInnerId(), numberToDay);
		Operation operation = createBase(now, device, employeeId, sum, shiftId, operationNumber);
		// Type 2 marks a refund of this operation
		operation.typeId = 2;
		operation.serviceInSlug = this.serviceInSlug;
		operation.rrnToRefund = this.rrn;
		operation.paymentInIdToRefund = this.paymentInId;
		operation.transactionIdToRefund = this.transactionId;
		return operation;
	}

	@NonNull
	private static Operation createBase(DateTime now, Device device, long employeeId, String sum, long shiftId, String operationNumber) {
		Operation operation = new Operation();
		operation.operationNumber = operationNumber;
		operation.channelId = device.getChannelId();
		operation.timeCreate = now.toDate();
		operation.employeeId = employeeId;
		long deviceId = device.getId().longValue();
		operation.deviceId = deviceId;
		operation.shiftId = shiftId;
		operation.sum = sum;
		// Sets statusId and starts statusHistory, so a new operation always has a non-null status
		// and one history entry.
		operation.updateStatus(OperationStatusHistory.STATUS_NEW, deviceId, employeeId);
		operation.syncStatus = 5;
		// The currency is always the rouble's ISO numeric code here.
		operation.currencyId = CurrencyCode.RUB.getNumeric();
		return operation;
	}

	/**
	 * Overwrites the current status, then appends a history entry with a fresh UUID and the
	 * current time. The list is created on first use. Calling it twice with the same status leaves
	 * two entries.
	 */
	public void updateStatus(int statusId, long deviceId, long employeeId) {
		this.statusId = statusId;
		if (statusHistory == null) {
			statusHistory = new RealmList<>();
		}
		statusHistory.add(OperationStatusHistory.create(statusId, deviceId, employeeId));
	}

	public String getOperationNumber() {
		return operationNumber;
	}

	public Date getTimeCreate() {
		return timeCreate;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public String getSum() {
		return sum;
	}

	public Integer getCurrencyId() {
		// A missing or zero currency reads as the rouble code, so an older record with currencyId
		// 0 still shows a currency.
		return (currencyId != null && currencyId != 0) ? currencyId : CurrencyCode.RUB.getNumeric();
	}

	public Long getChannelId() {
		return channelId;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public Long getEmployeeId() {
		return employeeId;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public Status getStatus() {
		// Resolves the Status record by id through the app repository; statusId must be non-null,
		// which createBase ensures.
		return App.getInstance().getRepository().get(Status.class, statusId.intValue());
	}

	public RealmList<OperationStatusHistory> getStatusHistory() {
		return statusHistory;
	}

	public Integer getSubtypeId() {
		return subtypeId;
	}

	public String getComment() {
		return comment;
	}

	public String getServiceInSlug() {
		return serviceInSlug;
	}

	public String getChange() {
		return change;
	}

	public BigDecimal getChangeBigDecimal() {
		// change must have been set, normally by complete with a BigDecimal; a stored "12.50"
		// gives 12.50 back.
		return new BigDecimal(change);
	}

	public String getPaymentInId() {
		return paymentInId;
	}

	@Nullable
	public String getRrn() {
		return rrn;
	}

	public String getOperationSign() {
		// Unboxes typeId, so typeId must be set. Any type other than 1 to 4 gives an empty sign.
		String sign = "";
		// Types 1 and 4 are incoming, types 2 and 3 are outgoing
		if (getTypeId() == 1 || getTypeId() == 4) {
			sign = "+";
		} else if (getTypeId() == 2 || getTypeId() == 3) {
			sign = "-";
		}
		return sign;
	}

	public long getShiftId() {
		return shiftId;
	}

	public int getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(int syncStatus) {
		this.syncStatus = syncStatus;
	}

	public void setSubtypeId(Integer subtypeId) {
		this.subtypeId = subtypeId;
	}

	public void setPaymentInId(String paymentInId) {
		this.paymentInId = paymentInId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isPositive() {
		return getTypeId() == 1 || getTypeId() == 4;
	}

	@Override
	public String toString() {
		// Uses a default Gson, which does not filter by @Expose, so non-exposed fields such as
		// syncStatus and the refund references are included too.
		return new Gson().toJson(this);
	}

	void complete(PinpadResponse pinpadResponse, long deviceId, long employeeId) {
		// A null response leaves the card fields as they were, but the status still becomes
		// COMPLETE.
		fillFields(pinpadResponse);
		updateStatus(OperationStatusHistory.STATUS_COMPLETE, deviceId, employeeId);
	}

	private void fillFields(PinpadResponse pinpadResponse) {
		if (pinpadResponse != null) {
			cardNumber = pinpadResponse.getCardNumber();
			cardHolder = pinpadResponse.getCardHolder();
			cardExpirationDate = pinpadResponse.getCardExpirationDate();
			cardType = pinpadResponse.getCardType();
			commission = pinpadResponse.getCommission();
			rrn = pinpadResponse.getRrn();
			transactionId = pinpadResponse.getTransactionId();
			gateTransactionId = pinpadResponse.getGateTransactionId();
			terminalId = pinpadResponse.getTerminalId();
			authorizationCode = pinpadResponse.getAuthorizationCode();
			responseCode = pinpadResponse.getResponseCode();
			additionalData = pinpadResponse.getAdditionalData();
			printData = pinpadResponse.getPrintData();
		}
	}

	/**
	 * Copies only the account number and payer identifier; the status does not change.
	 */
	void update(PipoResponse pipoResponse) {
		fillFields(pipoResponse);
	}

	private void fillFields(PipoResponse pipoResponse) {
		if (pipoResponse != null) {
			accountNumber = pipoResponse.getAccountNumber();
			payersIdentifier = pipoResponse.getPayersIdentifier();
		}
	}

	void complete(BigDecimal change, long deviceId, long employeeId) {
		// toPlainString keeps the text free of exponents, so 1E+3 is stored as "1000" and parses
		// back to the same value.
		this.change = change.toPlainString();
		updateStatus(OperationStatusHistory.STATUS_COMPLETE, deviceId, employeeId);
	}

	public void cancel(long deviceId, long employeeId) {
		updateStatus(OperationStatusHistory.STATUS_CANCELLED, deviceId, employeeId);
	}

	void cancellingError(long deviceId, long employeeId) {
		updateStatus(OperationStatusHistory.STATUS_CANCELLING_ERROR, deviceId, employeeId);
	}

	/**
	 * Finishes a refund operation with the same COMPLETE status a sale gets; the response fields
	 * are copied only when present.
	 */
	public void refund(@Nullable PinpadResponse pinpadResponse, long deviceId, long employeeId) {
		if(pinpadResponse != null) {
			fillFields(pinpadResponse);
		}
		updateStatus(OperationStatusHistory.STATUS_COMPLETE, deviceId, employeeId);
	}

	public void error(long deviceId, long employeeId) {
		updateStatus(OperationStatusHistory.STATUS_ERROR, deviceId, employeeId);
	}

	public BigDecimal getSumBigDecimal() {
		return new BigDecimal(sum);
	}

	public String getRrnToRefund() {
		return rrnToRefund;
	}

	public String getPaymentInIdToRefund() {
		return paymentInIdToRefund;
	}

	public String getTransactionIdToRefund() {
		return transactionIdToRefund;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getPayersIdentifier() {
		return payersIdentifier;
	}

	public String getTerminalId() {
		return terminalId;
	}
}
