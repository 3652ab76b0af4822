/*
 * Order request base with a required merchant login and an optional order id that stays null when
 * "orderid" is absent.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

public abstract class AbstractOptionalOrderIdOrderRequest extends AbstractRequest {
    // paynet merchant login
    private String theLogin;
    // paynet order id, optional
    private Long   theOrderId;

    public AbstractOptionalOrderIdOrderRequest() {
        super();
    }

    @ARequestParameter(name = "login", required = true)
    public String getLogin() {
        return theLogin;
    }

    public void setLogin(String aLogin) {
        theLogin = aLogin;
    }

    @ARequestParameter(name = "orderid", required = false)
    public Long getOrderId() {
        return theOrderId;
    }

    public void setOrderId(Long aOrderId) {
        theOrderId = aOrderId;
    }

    /**
     * Gives "" for a missing id, otherwise the decimal digits, so an id of 42 becomes "42".
     */
    public String getOrderIdOrEmptyString() {
        return theOrderId == null ? "" : String.valueOf(theOrderId);
    }

}
