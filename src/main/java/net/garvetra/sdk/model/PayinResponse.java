/*
 * Carries the outcome of a payin call: a numeric detail, a boolean status, and either a result
 * object or an error message.
 */
package net.garvetra.sdk.model;

public class PayinResponse {
	
	public static final boolean STATUS_OK = true;
	public static final boolean STATUS_ERROR = false;
	
	private long detail;
	private Object result;
	private boolean status;
	private boolean isResultForWeb;
	private String errorMessage;
	
	
	/**
	 * Leaves result null and isResultForWeb false.
	 */
	public PayinResponse(long detail, boolean status, String errorMessage){
		this.detail = detail;
		this.status = status;
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isResultForWeb() {
		return isResultForWeb;
	}
	
	public boolean getStatus() {
		return status;
	}

	public Object getResult() {
		return result;
	}
	
	/**
	 * Leaves errorMessage null.
	 */
	public PayinResponse(long detail, boolean status, Object result, boolean isResultForWeb) {
		super();
		this.detail = detail;
		this.status = status;
		this.result = result;
		this.isResultForWeb = isResultForWeb;
	}

	/**
	 * Leaves result null.
	 */
	public PayinResponse(long detail, boolean status, boolean isResultForWeb, String error) {
		super();
		this.detail = detail;
		this.status = status;
		this.isResultForWeb = isResultForWeb;
		this.errorMessage = error;
	}

	public long getDetail() {
		return detail;
	}

	/**
	 * detail is the only field that can change after construction.
	 */
	public void setDetail(long detail) {
		this.detail = detail;
	}
}
