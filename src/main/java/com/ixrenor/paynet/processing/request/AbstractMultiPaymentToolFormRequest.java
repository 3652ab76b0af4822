/*
 * Form-style payment request base that keeps every AbstractPaymentRequest parameter and
 * re-declares redirect_url as required with at most 128 characters.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

public abstract class AbstractMultiPaymentToolFormRequest extends AbstractPaymentRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public AbstractMultiPaymentToolFormRequest() {
        super();
    }

    @Override
    @ARequestParameter(name = "redirect_url", required = true, max = 128)
    public String getCustomerSuccessUrl() {
        return super.getCustomerSuccessUrl();
    }
}
