/*
 * Asks for card information by card reference id and login, both required, under the CARDINFO
 * operation. It overrides getClientOrderId only to re-annotate it as optional with a 128-character
 * limit, returning the inherited value unchanged.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

@ARequestOperation(RequestOperation.CARDINFO)
public class GetCardInfoRequest extends AbstractRequest {
	private static final long serialVersionUID = 1L;
	
	private Long theCardRefId;
	private String theLogin;
	
	@ARequestParameter(required=true, name = "cardrefid")
	public Long getCardRefId() {
		return theCardRefId;
	}

	public void setCardRefId(Long aCardRefId) {
		theCardRefId = aCardRefId;
	}
	
	@ARequestParameter(required = true, name = "login")
	public String getLogin() {
		return theLogin;
	}

	public void setLogin(String aLogin) {
		theLogin = aLogin;
	}
	
	/**
	 * Redeclared only for its annotation; the value still comes from the superclass getter.
	 */
	@Override
	@ARequestParameter(max = 128, name = "client_orderid", required = false)
    public String getClientOrderId() {
        return super.getClientOrderId();
    }
	
	
	
}
