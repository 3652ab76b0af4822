/*
 * Parameters of a BITCOIN operation on top of AbstractRequestWithPreferredLanguage: an order
 * description, an amount and an email, all marked required, plus optional merchant data.
 * getAmountAsString hands the amount to the inherited formatter.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.math.BigDecimal;

@ARequestOperation(RequestOperation.BITCOIN)
public class BitcoinSaleRequest extends AbstractRequestWithPreferredLanguage {

	private BigDecimal theAmount;
	private String theOrderDescription;
	private String theEmail;	
	private String theMerchantData;
	
	/**
	 * Formats theAmount with mult through the inherited formatAmountAsString.
	 */
	public String getAmountAsString(int mult) {
		return formatAmountAsString(theAmount, mult);
	}	

	@ARequestParameter(name="order_desc", required=true)
	public String getOrderDescription() {
		return theOrderDescription;
	}
	public void setOrderDescription(String aOrderDescription) {
		theOrderDescription = aOrderDescription;
	}
	/**
	 * min=0 is the only bound set on the amount; no max is given.
	 */
	@ARequestParameter(name="amount", required=true, min=0)
	public BigDecimal getAmount() {
		return theAmount;
	}
	public void setAmount(BigDecimal aAmount) {
		theAmount = aAmount;
	}


	/**
	 * Unlike the optional emails elsewhere, this one is required, at most 128 characters.
	 */
	@ARequestParameter(name="email", required=true, max=128)
	public String getEmail() {
		return theEmail;
	}
	public void setEmail(String aEmail) {
		theEmail = aEmail;
	}
	/**
	 * Only the merchant_data spelling is declared here, with no alias.
	 */
	@ARequestParameter(name="merchant_data", required=false)
	public String getMerchantData() {
		return theMerchantData;
	}
	public void setMerchantData(String aMerchantData) {
		theMerchantData = aMerchantData;
	}
	
}
