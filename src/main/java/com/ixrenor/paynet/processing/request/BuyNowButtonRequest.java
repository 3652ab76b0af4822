/*
 * Holds a BUYNOW button request. Endpoint id, button uuid and the caller's remote address are
 * annotated as request parameters, while amount, order description and redirect URL have plain
 * accessors with no annotation. The only constructor takes a RequestHeader and stores it through
 * the inherited setHeader, so the class has no no-argument constructor; BuyNowCheckoutFormRequest
 * passes its header up the same way.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;
import java.math.BigDecimal;

@ARequestOperation(RequestOperation.BUYNOW)
public class BuyNowButtonRequest extends Headed implements Serializable {

	private Long theEndPointId;
	private String theButtonId;
	
	private BigDecimal theAmount;	
	private String theOrderDescription;	
	
	private String theRedirectUrl;
	
	private String theRequestIP;
	
	/**
	 * Calls super() first, then setHeader, so the header is in place before any other field is
	 * set.
	 */
	public BuyNowButtonRequest(RequestHeader aHeader) {
		super();
		this.setHeader(aHeader);
	}

	@ARequestParameter(name="remote_addr")	
	public String getRequestIP() {
		return theRequestIP;
	}

	public void setRequestIP(String aRequestIP) {
		theRequestIP = aRequestIP;
	}

	/**
	 * Required and digits only, bound to a boxed Long that stays null when unset.
	 */
	@ARequestParameter(name="endpoint", required=true, digitsonly=true)
	public Long getEndPointId() {
		return theEndPointId;
	}

	public void setEndPointId(Long aEndPointId) {
		theEndPointId = aEndPointId;
	}

	@ARequestParameter(name="uuid", required=true)
	public String getButtonId() {
		return theButtonId;
	}

	public void setButtonId(String aButtonId) {
		theButtonId = aButtonId;
	}

	/**
	 * Amount, order description and redirect URL carry no ARequestParameter annotation.
	 */
	public BigDecimal getAmount() {
		return theAmount;
	}

	public void setAmount(BigDecimal aAmount) {
		theAmount = aAmount;
	}

	public String getOrderDescription() {
		return theOrderDescription;
	}

	public void setOrderDescription(String aOrderDescription) {
		theOrderDescription = aOrderDescription;
	}

	public String getRedirectUrl() {
		return theRedirectUrl;
	}

	public void setRedirectUrl(String aRedirectUrl) {
		theRedirectUrl = aRedirectUrl;
	}




}
