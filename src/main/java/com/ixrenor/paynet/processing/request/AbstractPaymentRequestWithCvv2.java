/*
 * Adds a required CVV2 of 3 to 4 characters to the payment parameters; AbstractPaymentFormRequest
 * overrides the getter to make it optional.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

public abstract class AbstractPaymentRequestWithCvv2 extends AbstractPaymentRequest {

    // card verification code
    private String theCvv2;

    public AbstractPaymentRequestWithCvv2() {
        super();
    }

    @ARequestParameter(name = "cvv2", required = true, min = 3, max = 4)
    public String getCvv2() {
        return theCvv2;
    }

    public void setCvv2(String aCvv2) {
        theCvv2 = aCvv2;
    }
}
