/*
 * Attaches ARequestParameter annotations for the PAYMENTFORM operation to the address, city,
 * state, zip code, country and email getters inherited from AbstractPaymentFormRequest. Every
 * override just returns the superclass value and sets required = false, so these annotations mark
 * none of the six fields as mandatory.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

/**
 * PAYMENTFORM is one of the RequestOperation constants whose support URL is an empty string.
 */
@ARequestOperation(RequestOperation.PAYMENTFORM)
public class PaymentFormRequest extends AbstractPaymentFormRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    @ARequestParameter(name = "address1", required = false, max=128)
    public String getAddress1() {
        return super.getAddress1();
    }

    @Override
    @ARequestParameter(name = "city", required = false, max=128)
    public String getCity() {
        return super.getCity();
    }

    /**
     * The state parameter has the tightest bound in this class, max 4, against 128 for the address
     * and city.
     */
    @Override
    @ARequestParameter(name = "state", required = false, max=4)
    public String getState() {
        return super.getState();
    }

    @Override
    @ARequestParameter(name = "zip_code", required = false, max=32)
    public String getZipCode() {
        return super.getZipCode();
    }

    @Override
    @ARequestParameter(name = "country", required = false, max=3)
    public String getCountry() {
        return super.getCountry();
    }

    @Override
    @ARequestParameter(name = "email", required = false, max=128)
    public String getEmail() {
        return super.getEmail();
    }

}
