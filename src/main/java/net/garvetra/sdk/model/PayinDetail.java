/*
 * Extends the payin offer detail with sender contacts, cashier data, commission ids and routing
 * ids, all bound to JSON keys for Gson. The class adds only storage. Every action check
 * (canDetail, canPay, canCancel, canRepeat, canTemplates) is inherited unchanged from
 * PayinOfferMeDetail, so these extra fields never affect which actions are allowed.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayinDetail extends PayinOfferMeDetail implements Serializable{
	
	/**
	 * The Java names drop the from_ prefix, so code that searches by JSON key must look for
	 * from_email and from_phone.
	 */
	@Expose
	@SerializedName("from_email")
	private String email;
	@Expose
	@SerializedName("from_phone")
	private String phone;
	/**
	 * groupIsManual, codeOut, slug and manual are typed Object and keep whatever JSON value
	 * arrives. With Gson's default handling a number becomes Double and an object becomes a map.
	 */
	@Expose
	@SerializedName("group_is_manual")
	private Object groupIsManual;
	@Expose
	@SerializedName("id_gate_done")
	private Long idGateDone;
	/**
	 * The commission ids are plain Long references, while the commission amount itself is the
	 * inherited comission field.
	 */
	@Expose
	@SerializedName("id_commission")
	private Long idCommission;
	@Expose
	@SerializedName("id_commissions_name")
	private Long idCommissionsName;
	/**
	 * crUser is declared here with the same cr_user key as in OperationPayoutDetail. The two
	 * classes are separate branches under PaymentDetail, so this field is not shared between them.
	 */
	@Expose
	@SerializedName("cr_user")
	private String crUser;
	@Expose
	@SerializedName("cashier_id")
	private Long cashierId;
	@Expose
	@SerializedName("cashier_name")
	private String cashierName;
	@Expose
	@SerializedName("cashier_email")
	private String cashierEmail;
	@Expose
	@SerializedName("cashier_phone")
	private String cashierPhone;
	@Expose
	@SerializedName("cashier_inner_id")
	private Long cashierInnerId;
	/**
	 * idService is Long here but Integer in OperationPayoutDetail, so code that handles both kinds
	 * cannot use one id type.
	 */
	@Expose
	@SerializedName("id_service")
	private Long idService;
	@Expose
	@SerializedName("id_currency_income")
	private Long idCurrencyIncome;
	@Expose
	@SerializedName("to_user_id")
	private Long toUserId;
	@Expose
	@SerializedName("to_contact")
	private String toContact;
	@Expose
	@SerializedName("code_out")
	private Object codeOut;
	@Expose
	private Object slug;
	@Expose
	private Object manual;
	@Expose
	private String course;

	
	public String getCashierEmail() {
		return cashierEmail;
	}


	public void setCashierEmail(String cashierEmail) {
		this.cashierEmail = cashierEmail;
	}


	public Long getCashierId() {
		return cashierId;
	}


	public void setCashierId(Long cashierId) {
		this.cashierId = cashierId;
	}


	public String getCashierName() {
		return cashierName;
	}


	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}


	public String getCashierPhone() {
		return cashierPhone;
	}


	public void setCashierPhone(String cashierPhone) {
		this.cashierPhone = cashierPhone;
	}

	public Long getCashierInnerId() {
		return cashierInnerId;
	}


	public void setCashierInnerId(Long cashierInnerId) {
		this.cashierInnerId = cashierInnerId;
	}


	public String getCrUser() {
		return crUser;
	}


	public void setCrUser(String crUser) {
		this.crUser = crUser;
	}

	

	public Long getToUserId() {
		return toUserId;
	}


	public void setToUserId(Long toUserId) {
		this.toUserId = toUserId;
	}


	public Object getCodeOut() {
		return codeOut;
	}


	public void setCodeOut(Object codeOut) {
		this.codeOut = codeOut;
	}


	public Object getSlug() {
		return slug;
	}


	public void setSlug(Object slug) {
		this.slug = slug;
	}


	public Object getManual() {
		return manual;
	}


	public void setManual(Object manual) {
		this.manual = manual;
	}


	public String getToContact() {
		return toContact;
	}


	public void setToContact(String toContact) {
		this.toContact = toContact;
	}


	public Long getIdCurrencyIncome() {
		return idCurrencyIncome;
	}


	public void setIdCurrencyIncome(Long idCurrencyIncome) {
		this.idCurrencyIncome = idCurrencyIncome;
	}


	public Long getIdService() {
		return idService;
	}


	public void setIdService(Long idService) {
		this.idService = idService;
	}


	public String getCourse() {
		return course;
	}


	public void setCourse(String course) {
		this.course = course;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getPhone() {
		return phone;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}


	public Object getGroupIsManual() {
		return groupIsManual;
	}


	public void setGroupIsManual(Object groupIsManual) {
		this.groupIsManual = groupIsManual;
	}


	public Long getIdGateDone() {
		return idGateDone;
	}


	public void setIdGateDone(Long idGateDone) {
		this.idGateDone = idGateDone;
	}


	public Long getIdCommission() {
		return idCommission;
	}


	public void setIdCommission(Long idCommission) {
		this.idCommission = idCommission;
	}


	public Long getIdCommissionsName() {
		return idCommissionsName;
	}


	public void setIdCommissionsName(Long idCommissionsName) {
		this.idCommissionsName = idCommissionsName;
	}
	
}
