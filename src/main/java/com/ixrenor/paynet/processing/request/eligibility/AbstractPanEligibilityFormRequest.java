/*
 * Base for the PAN eligibility form requests: it adds to AbstractSignedRequest a customer success
 * URL, declared as the required redirect-url parameter with max = 128.
 */
package com.ixrenor.paynet.processing.request.eligibility;

import com.ixrenor.paynet.processing.request.AbstractSignedRequest;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

public abstract class AbstractPanEligibilityFormRequest extends AbstractSignedRequest {

    /**
     * URL to redirect customer to on success
     */
    private String  customerSuccessUrl;

    @ARequestParameter(name = "redirect-url", required = true, max = 128)
    public String getCustomerSuccessUrl() {
        return customerSuccessUrl;
    }

    public void setCustomerSuccessUrl(String customerSuccessUrl) {
        this.customerSuccessUrl = customerSuccessUrl;
    }

}
