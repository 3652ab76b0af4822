/*
 * Holds the bank account details of an ECHECK payment on top of AbstractPaymentRequest. Routing
 * and account numbers are required and digits only, up to 9 and 17 characters; check number, bank
 * name, check date, account type and account holder type are optional. Each getter's
 * ARequestParameter names its snake_case parameter, and the setters store values unchanged.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.util.Date;

@ARequestOperation(RequestOperation.ECHECK)
public class ECheckSaleRequest extends AbstractPaymentRequest {

	private String theRoutingNumber;
	private String theAccountNumber;
	private String theCheckNumber;
	private String theBankName;
	/**
	 * Mutable java.util.Date; the getter returns the stored reference itself, so a caller changing
	 * it changes this request.
	 */
	private Date   theCheckDate;
	private String theAccountType;
	private String theAccountHolderType;

	@ARequestParameter(required = true, name = "routing_number", digitsonly = true, max = 9)
	public String getRoutingNumber() {
		return theRoutingNumber;
	}

	public void setRoutingNumber(String aRoutingNumber) {
		theRoutingNumber = aRoutingNumber;
	}

	@ARequestParameter(required = true, name = "account_number", digitsonly = true, max = 17)
	public String getAccountNumber() {
		return theAccountNumber;
	}

	public void setAccountNumber(String aAccountNumber) {
		theAccountNumber = aAccountNumber;
	}

	/**
	 * Kept as a String because 22 digits would not fit in a long, whose maximum has 19 digits.
	 */
	@ARequestParameter(required = false, name = "check_number", digitsonly = true, max = 22)
	public String getCheckNumber() {
		return theCheckNumber;
	}

	public void setCheckNumber(String aCheckNumber) {
		theCheckNumber = aCheckNumber;
	}

	@ARequestParameter(required = false, name = "bank_name", max = 128)
	public String getBankName() {
		return theBankName;
	}

	public void setBankName(String aBankName) {
		theBankName = aBankName;
	}

	/**
	 * max = 12 is declared on a Date getter, not on a String.
	 */
	@ARequestParameter(required = false, name = "check_date", max = 12)
	public Date getCheckDate() {
		return theCheckDate;
	}

	public void setCheckDate(Date aCheckDate) {
		theCheckDate = aCheckDate;
	}

	/**
	 * account_type and account_holder_type set no length limit or digit rule.
	 */
	@ARequestParameter(required = false, name = "account_type")
	public String getAccountType() {
		return theAccountType;
	}

	public void setAccountType(String aAccountType) {
		theAccountType = aAccountType;
	}

	@ARequestParameter(required = false, name = "account_holder_type")
	public String getAccountHolderType() {
		return theAccountHolderType;
	}

	public void setAccountHolderType(String aAccountHolderType) {
		theAccountHolderType = aAccountHolderType;
	}

}
