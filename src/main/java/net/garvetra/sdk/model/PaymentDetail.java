/*
 * Base for all payment records. It holds the shared Gson-bound fields, defines the numeric status
 * codes, and encodes the action rules as static functions of typeIn, status and partial.
 * Subclasses implement the abstract can* methods, either by calling these static rules with their
 * own field values or by returning fixed answers.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class PaymentDetail implements Serializable {
		
	public static final int STATUS_NEW = 0;
	public static final int STATUS_OK = 1;
	public static final int STATUS_CANCEL = 2;
	public static final int STATUS_ERROR = 3;
	public static final int STATUS_FREEZE = 4;
	public static final int STATUS_REJECT = 5;
	public static final int STATUS_ELAPSED = 6;
	public static final int STATUS_CHARGEBACK = 9;
	public static final int STATUS_WAIT_PAYIN = 10;
	public static final int STATUS_IN_PROCESSING = 11;
	
	@Expose
	private BigDecimal comission;
	@Expose
	private String gate;
	@Expose
	private String group;
	@Expose
	@SerializedName("id_currency")
	private Integer idCurrency;
	@Expose
	private Long id;
	@Expose
	@SerializedName("inner_id_user")
	private Long innerIdUser;
	@Expose
	@SerializedName("inner_id")
	private Long innerId;
	@Expose
	private BigDecimal sum;
	@Expose
	private Integer status;
	
	
	public BigDecimal getComission() {
		return comission;
	}
	public void setComission(BigDecimal comission) {
		this.comission = comission;
	}
	public String getGate() {
		return gate;
	}
	public void setGate(String gate) {
		this.gate = gate;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public Integer getIdCurrency() {
		return idCurrency;
	}
	public void setIdCurrency(Integer idCurrency) {
		this.idCurrency = idCurrency;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getInnerIdUser() {
		return innerIdUser;
	}
	public void setInnerIdUser(Long innerIdUser) {
		this.innerIdUser = innerIdUser;
	}
	public Long getInnerId() {
		return innerId;
	}
	public void setInnerId(Long innerId) {
		this.innerId = innerId;
	}
	public BigDecimal getSum() {
		return sum;
	}
	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	
	/**
	 * Only typeIn 1, 2 or 3 allows details, and status is not considered.
	 */
	public static boolean canDetail(int typeIn){
		return typeIn == 1 || typeIn == 2 || typeIn == 3;
	}
	
	/**
	 * Paying needs typeIn 1 and either STATUS_NEW (0) or a partial payment, whatever the status.
	 */
	public static boolean canPay(int typeIn, int status, boolean partial){
		return typeIn == 1 && (status == 0 || partial);
	}
	
	/**
	 * && binds tighter than ||, so this is three separate cases, and partial blocks cancelling in
	 * all of them. typeIn 1 allows any status except OK, FREEZE, ELAPSED and CHARGEBACK, typeIn 2
	 * allows only NEW, and typeIn 3 allows NEW or ELAPSED. Example: typeIn 3, status 6 and partial
	 * false give true, while typeIn 1 with the same status gives false.
	 */
	public static boolean canCancel(int typeIn, int status, boolean partial){
		return typeIn == 1 && status != 1 && status != 4 && status != 6 && status != 9 && !partial
				|| typeIn == 2 && status == 0 && !partial
				|| typeIn == 3 && (status == 0 || status == 6) && !partial;
	}
	
	/**
	 * Returns false for every input.
	 */
	public static boolean canRepeat(int typeIn, int status){
		return false;
	}
	
	public abstract boolean canDetail();
	public abstract boolean canPay();
	public abstract boolean canCancel();
	public abstract boolean canRepeat();
	public abstract boolean canTemplates();
	
}
