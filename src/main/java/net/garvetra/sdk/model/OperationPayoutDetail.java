/*
 * Holds one payout operation as parsed from JSON by Gson. It adds payout-specific fields to the
 * shared PaymentDetail base and answers the base's action questions. Each field is bound to a
 * snake_case JSON key through @SerializedName, and the getters and setters only read and store
 * those values. Detail, pay and cancel are never offered for a payout. Repeat and templates are
 * decided from the inherited status, and templates also depend on the service text.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class OperationPayoutDetail extends PaymentDetail{

	@Expose
	@SerializedName("cr_user")
	private String crUser;
	/**
	 * The Date fields are filled using the date format of the Gson instance that parses the
	 * response, and a date text it cannot parse fails the whole parse.
	 */
	@Expose
	@SerializedName("time_input")
	private Date timeInput;
	@Expose
	@SerializedName("time_proc")
	private Date timeProc;
	/**
	 * BigDecimal keeps the amount exactly as written in the JSON, with no binary floating-point
	 * rounding.
	 */
	@Expose
	@SerializedName("sum_real")
	private BigDecimal sumReal;
	@Expose
	@SerializedName("service")
	private String service;	
	@Expose
	@SerializedName("id_account")
	private Long idAccount;
	@Expose
	@SerializedName("id_service")
	private Integer idService;
	/**
	 * Object-typed fields accept any JSON shape. With Gson's default handling a number arrives as
	 * Double, an object as a map and an array as a list, so callers must check the runtime type
	 * before use.
	 */
	@Expose
	@SerializedName("client_id")
	private Object clientId;
	@Expose
	@SerializedName("id_gateway")
	private Integer idGateway;
	@Expose
	@SerializedName("id_payments_out_status")
	private Integer idPaymentsOutStatus;
	@Expose
	@SerializedName("response_id_gateway")
	private Object responseIdGateway;
	@Expose
	@SerializedName("main_identifier")
	private String mainIdentifier;
	@Expose
	@SerializedName("templates_params")
	private String templatesParams;
	@Expose
	@SerializedName("type_out")
	private Integer typeOut;
	/**
	 * course and commGate are kept as raw text, and nothing in this class parses them.
	 */
	@Expose
	@SerializedName("course")
	private String course;
	@Expose
	@SerializedName("comm_gate")
	private String commGate;
	@Expose
	@SerializedName("comment")
	private String comment;
	@Expose
	@SerializedName("error_message")
	private Object errorMessage;
	@Expose
	@SerializedName("confirmation_file")
	private Object confirmationFile;
	@Expose
	@SerializedName("confirm_file_exists")
	private Boolean confirmFileExists;	
	@Expose
	@SerializedName("lang_label")
	private Object langLabel;
	@Expose
	@SerializedName("time_proc_next")
	private Object timeProcNext;
	@Expose
	@SerializedName("idents")
	private Object idents;
	@Expose
	@SerializedName("fake_id_payment")
	private String fakeIdPayment;

	public String getCrUser() {
		return crUser;
	}

	public void setCrUser(String crUser) {
		this.crUser = crUser;
	}
	
	public Integer getIdPaymentsOutStatus() {
		return idPaymentsOutStatus;
	}

	public void setIdPaymentsOutStatus(Integer idPaymentsOutStatus) {
		this.idPaymentsOutStatus = idPaymentsOutStatus;
	}

	public Object getResponseIdGateway() {
		return responseIdGateway;
	}

	public void setResponseIdGateway(Object responseIdGateway) {
		this.responseIdGateway = responseIdGateway;
	}

	public Long getIdAccount() {
		return idAccount;
	}

	public void setIdAccount(Long idAccount) {
		this.idAccount = idAccount;
	}
	
	public Integer getIdService() {
		return idService;
	}

	public void setIdService(Integer idService) {
		this.idService = idService;
	}

	public Object getClientId() {
		return clientId;
	}

	public void setClientId(Object clientId) {
		this.clientId = clientId;
	}

	public Integer getIdGateway() {
		return idGateway;
	}

	public void setIdGateway(Integer idGateway) {
		this.idGateway = idGateway;
	}

	public Date getTimeInput() {
		return timeInput;
	}

	public void setTimeInput(Date timeInput) {
		this.timeInput = timeInput;
	}

	public Date getTimeProc() {
		return timeProc;
	}

	public void setTimeProc(Date timeProc) {
		this.timeProc = timeProc;
	}

	public BigDecimal getSumReal() {
		return sumReal;
	}

	public void setSumReal(BigDecimal sumReal) {
		this.sumReal = sumReal;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getMainIdentifier() {
		return mainIdentifier;
	}

	public void setMainIdentifier(String mainIdentifier) {
		this.mainIdentifier = mainIdentifier;
	}

	public String getTemplatesParams() {
		return templatesParams;
	}

	public void setTemplatesParams(String templatesParams) {
		this.templatesParams = templatesParams;
	}

	public Integer getTypeOut() {
		return typeOut;
	}

	public void setTypeOut(Integer typeOut) {
		this.typeOut = typeOut;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getCommGate() {
		return commGate;
	}

	public void setCommGate(String commGate) {
		this.commGate = commGate;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Object getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(Object errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Object getConfirmationFile() {
		return confirmationFile;
	}

	public void setConfirmationFile(Object confirmationFile) {
		this.confirmationFile = confirmationFile;
	}

	public Object getLangLabel() {
		return langLabel;
	}

	public void setLangLabel(Object langLabel) {
		this.langLabel = langLabel;
	}

	public Object getTimeProcNext() {
		return timeProcNext;
	}

	public void setTimeProcNext(Object timeProcNext) {
		this.timeProcNext = timeProcNext;
	}

	public Boolean getConfirmFileExists() {
		return confirmFileExists;
	}

	public void setConfirmFileExists(Boolean confirmFileExists) {
		this.confirmFileExists = confirmFileExists;
	}

	public Object getIdents() {
		return idents;
	}

	public void setIdents(Object idents) {
		this.idents = idents;
	}

	public String getFakeIdPayment() {
		return fakeIdPayment;
	}

	public void setFakeIdPayment(String fakeIdPayment) {
		this.fakeIdPayment = fakeIdPayment;
	}

	/**
	 * canDetail, canPay and canCancel return false for every payout, whatever its status.
	 */
	@Override
	public boolean canDetail() {
		return false;
	}

	@Override
	public boolean canPay() {
		return false;
	}

	@Override
	public boolean canCancel() {
		return false;
	}

	/**
	 * Status must be non-null, because the Integer is unboxed for the comparison and a null throws
	 * NullPointerException. Every status except STATUS_WAIT_PAYIN (10) allows repeating: for
	 * example, 3 gives true and 10 gives false.
	 */
	@Override
	public boolean canRepeat() {
		return this.getStatus()!=STATUS_WAIT_PAYIN;
	}

	/**
	 * This also unboxes status, so status must be set. Templates need STATUS_OK (1) and a service
	 * other than the exact text service.convert. A null service passes the second test, because
	 * equals is called on the literal. Example: status 1 with service.convert gives false, status
	 * 1 with any other service gives true, and status 2 gives false.
	 */
	@Override
	public boolean canTemplates() {
		return this.getStatus()==STATUS_OK && !"service.convert".equals(getService());
	}
	
}
