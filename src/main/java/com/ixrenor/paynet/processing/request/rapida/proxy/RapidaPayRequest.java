/*
 * Holds the parameters of a Rapida pay operation, bound to RequestOperation.RAPIDA_PAY. It shares
 * params, amount, payment subject type, IP address and a null control with RapidaCheckRequest, but
 * has no email or name fields. It adds a required check_order_id, the same parameter name the
 * check status request uses, and makes params_description optional.
 */
package com.ixrenor.paynet.processing.request.rapida.proxy;

import com.ixrenor.paynet.processing.request.AbstractRequestWithPreferredLanguage;
import com.ixrenor.paynet.processing.request.IHasAmount;
import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;
import java.math.BigDecimal;

@ARequestOperation(RequestOperation.RAPIDA_PAY)
public class RapidaPayRequest extends AbstractRequestWithPreferredLanguage implements Serializable, IHasAmount {

    private static final long serialVersionUID = 1L;

    private String             ipAddress;
    private String             params;
    private String             paramsDescription;
    private BigDecimal         amount;
    private Long               checkOrderId;
    private String             paymSubjTp;

    @ARequestParameter(name = "paym_subj_tp", required = true)
    public String getPaymSubjTp() {
        return paymSubjTp;
    }

    public void setPaymSubjTp(String paymSubjTp) {
        this.paymSubjTp = paymSubjTp;
    }

    /**
     * Same 7 to 45 character range as in the check request.
     */
    @ARequestParameter(name = "ipaddress", min = 7, max = 45, required = false)
    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String aIpAddress) {
        this.ipAddress = aIpAddress;
    }

    /**
     * Returns null unconditionally, so this request never contributes a control value.
     */
    @Override
    @ARequestParameter(name = "control", required = false)
    public String getControl() {
        return null;
    }

    @ARequestParameter(name = "params", max = 4096, required = true)
    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Required, with no range declared; the amount is also returned through IHasAmount.
     */
    @Override
    @ARequestParameter(name = "amount", required = true)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Optional here, while the check request marks the same parameter required; the 4096 cap is
     * the same.
     */
    @ARequestParameter(name = "params_description", max = 4096, required = false)
    public String getParamsDescription() {
        return paramsDescription;
    }

    public void setParamsDescription(String paramsDescription) {
        this.paramsDescription = paramsDescription;
    }

    /**
     * Required Long; it stays null until the setter is called.
     */
    @ARequestParameter(name = "check_order_id", required = true)
    public Long getCheckOrderId() {
        return checkOrderId;
    }

    public void setCheckOrderId(Long checkOrderId) {
        this.checkOrderId = checkOrderId;
    }
}
