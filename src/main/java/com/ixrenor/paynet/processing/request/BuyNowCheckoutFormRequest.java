/*
 * Extends the BUYNOW button request with checkout fields: billing address, phone, email, first and
 * last names, birth date, an optional order id and the submit and cancel values. Every getter is
 * annotated; those without required=false (address1, city, state, zip_code, country, phone, email)
 * leave the flag at the annotation's default. The constructor only forwards the header to
 * BuyNowButtonRequest, so any instance needs a RequestHeader.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

@ARequestOperation(RequestOperation.BUYNOW)
public class BuyNowCheckoutFormRequest extends BuyNowButtonRequest {

	private static final long serialVersionUID = 1L;
	private String theAddress1;
	private String theCity;
	private String theState;
	private String theZipCode;
	private String theCountry;
	private String thePhone;
	private String theEmail;
	
	private String theFirstname;
	private String theLastname;
	/**
	 * Hold the raw submit and cancel parameters; both are optional and stay null when absent.
	 */
	private String theSubmit;
	private String theCancel;
	/**
	 * Birth date kept as text of up to 30 characters and not parsed into a date.
	 */
	private String theCustomerBirthDate;
	
	/**
	 * Boxed Long, so an absent orderid stays null rather than 0.
	 */
	private Long   theOrderId;
	
	
	public BuyNowCheckoutFormRequest(RequestHeader aHeader) {
		super(aHeader);
	}
	@ARequestParameter(name="address1", max=128)
	public String getAddress1() {
		return theAddress1;
	}
	public void setAddress1(String aAddress1) {
		theAddress1 = aAddress1;
	}
	@ARequestParameter(name="city", max=128)
	public String getCity() {
		return theCity;
	}
	public void setCity(String aCity) {
		theCity = aCity;
	}
	/**
	 * state allows at most 4 characters.
	 */
	@ARequestParameter(name="state", max=4)
	public String getState() {
		return theState;
	}
	public void setState(String aState) {
		theState = aState;
	}
	@ARequestParameter(name="zip_code", max=32)
	public String getZipCode() {
		return theZipCode;
	}
	public void setZipCode(String aZipCode) {
		theZipCode = aZipCode;
	}
	/**
	 * country allows at most 3 characters.
	 */
	@ARequestParameter(name="country", max=3)
	public String getCountry() {
		return theCountry;
	}
	public void setCountry(String aCountry) {
		theCountry = aCountry;
	}
	@ARequestParameter(name="phone", max=128)
	public String getPhone() {
		return thePhone;
	}
	public void setPhone(String aPhone) {
		thePhone = aPhone;
	}
	@ARequestParameter(name="email", max=128)
	public String getEmail() {
		return theEmail;
	}
	public void setEmail(String aEmail) {
		theEmail = aEmail;
	}
	/**
	 * Only the name fields, submit, cancel, orderid and customer_birth_date are explicitly
	 * optional.
	 */
	@ARequestParameter(name="first_name", max=128, required=false)
	public String getFirstname() {
		return theFirstname;
	}
	public void setFirstname(String aFirstname) {
		theFirstname = aFirstname;
	}
	@ARequestParameter(name="last_name", max=128, required=false)
	public String getLastname() {
		return theLastname;
	}
	public void setLastname(String aLastname) {
		theLastname = aLastname;
	}
	@ARequestParameter(name="submit", required=false)
	public String getSubmit() {
		return theSubmit;
	}
	public void setSubmit(String aSubmit) {
		theSubmit = aSubmit;
	}
	@ARequestParameter(name="cancel", required=false)
	public String getCancel() {
		return theCancel;
	}
	public void setCancel(String aCancel) {
		theCancel = aCancel;
	}
	
	@ARequestParameter(name="orderid", required=false)
	public Long getOrderId() {
		return theOrderId;
	}
	public void setOrderId(Long aOrderId) {
		theOrderId = aOrderId;
	}
	@ARequestParameter(name="customer_birth_date", max=30, required=false)
	public String getCustomerBirthDate() {
		return theCustomerBirthDate;
	}
	
	public void setCustomerBirthDate(String aCustomerBirthDate) {
		theCustomerBirthDate = aCustomerBirthDate;
	}



}
