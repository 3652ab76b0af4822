/*
 * Base for requests that take an optional client reference and an optional order id, on top of the
 * optional "_control" signature from AbstractSignedRequest.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

public abstract class AbstractClientRefRequest extends AbstractSignedRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    // client reference number this can be used for your needs
    private String theClientOrderId;
    // paynet order id
    private Long theOrderId;

    public AbstractClientRefRequest() {
        super();
    }

    /**
     * Replaces the base rule (required "client_orderid") with an optional "client-order-id" of up
     * to 128 characters.
     */
    @ARequestParameter(name = "client-order-id", max = 128, required = false)
    @Override
    public String getClientOrderId() {
        return theClientOrderId;
    }

    @Override
    public void setClientOrderId(String aClientOrderId) {
        theClientOrderId = aClientOrderId;
    }

    /**
     * Optional, so the Long stays null when "paynet-order-id" is absent.
     */
    @ARequestParameter(name = "paynet-order-id", required = false)
    public Long getOrderId() {
        return theOrderId;
    }

    public void setOrderId(Long aPaynetOrderId) {
        theOrderId = aPaynetOrderId;
    }

}
