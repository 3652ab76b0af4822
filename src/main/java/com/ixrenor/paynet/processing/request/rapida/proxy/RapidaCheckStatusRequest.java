/*
 * Carries the check order id for a Rapida check status query and is bound to
 * RequestOperation.RAPIDA_CHECK, the same operation as RapidaCheckRequest. The client order id is
 * a plain field with an annotated getter, and the control getter returns null.
 */
package com.ixrenor.paynet.processing.request.rapida.proxy;

import com.ixrenor.paynet.processing.request.AbstractRequest;
import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

/**
 * Request for getting check status
 * 
 */
@ARequestOperation(RequestOperation.RAPIDA_CHECK)
public class RapidaCheckStatusRequest extends AbstractRequest {
    private static final long serialVersionUID = 1L;
    private Long              checkOrderId;
    private String clientOrderId;

    /**
     * Required id of the check order whose status is asked for; as a Long it stays null until set.
     */
    @ARequestParameter(name = "check_order_id", required = true)
    public Long getCheckOrderId() {
        return checkOrderId;
    }

    public void setCheckOrderId(Long checkOrderId) {
        this.checkOrderId = checkOrderId;
    }

    /**
     * Exposed as client_orderid with no required flag given, so the annotation's default applies.
     */
    @Override
    @ARequestParameter(name = "client_orderid")
    public String getClientOrderId() {
        return clientOrderId;
    }

    @Override
    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    /**
     * Returns null regardless of state. Unlike the check request, no required flag is given here.
     */
    @Override
    @ARequestParameter(name = "control")
    public String getControl() {
        return null;
    }
}
