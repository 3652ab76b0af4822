/*
 * Order request base with a required merchant login and a required order id stored as a primitive
 * long.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

public abstract class AbstractOrderRequest extends AbstractRequest {

    // paynet merchant login
    private String theLogin;
    // paynet order id
    private long   theOrderId;

    public AbstractOrderRequest() {
        super();
    }

    @ARequestParameter(name = "login", required = true)
    public String getLogin() {
        return theLogin;
    }

    public void setLogin(String aLogin) {
        theLogin = aLogin;
    }

    /**
     * Because the type is primitive long, an order id that was never set reads as 0, not null as
     * in AbstractOptionalOrderIdOrderRequest.
     */
    @ARequestParameter(name = "orderid", required = true)
    public long getOrderId() {
        return theOrderId;
    }

    public void setOrderId(long aOrderId) {
        theOrderId = aOrderId;
    }
}
