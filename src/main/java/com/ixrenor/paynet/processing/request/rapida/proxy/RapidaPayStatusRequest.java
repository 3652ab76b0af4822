/*
 * Carries the pay order id for a Rapida pay status query, bound to RequestOperation.RAPIDA_PAY.
 * The pay order id is required, the client order id is exposed as client_order_id, and the control
 * getter returns null.
 */
package com.ixrenor.paynet.processing.request.rapida.proxy;

import com.ixrenor.paynet.processing.request.AbstractRequest;
import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

@ARequestOperation(RequestOperation.RAPIDA_PAY)
public class RapidaPayStatusRequest extends AbstractRequest {
    private static final long serialVersionUID = 1L;
    private Long              payOrderId;
    private Long              sid;

    private String clientOrderId;

    /**
     * Required id of the pay order whose status is queried.
     */
    @ARequestParameter(name = "pay_order_id", required = true)
    public Long getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(Long payOrderId) {
        this.payOrderId = payOrderId;
    }

    /**
     * Named client_order_id, whereas the check status request uses client_orderid, so callers must
     * send the spelling of the request they target.
     */
    @Override
    @ARequestParameter(name = "client_order_id")
    public String getClientOrderId() {
        return clientOrderId;
    }

    @Override
    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    /**
     * Returns null regardless of state, so no control value comes from this request.
     */
    @Override
    @ARequestParameter(name = "control")
    public String getControl() {
        return null;
    }
}
