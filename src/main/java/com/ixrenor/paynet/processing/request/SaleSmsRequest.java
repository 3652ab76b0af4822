/*
 * Describes the mobile-commerce operation on the shared payment base. Each overriding getter only
 * returns the inherited value but redeclares its parameter metadata, so just these rules change
 * for this operation. Address, city, zip code and redirect URL become optional with fixed length
 * caps, while country stays required with at most three characters.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

@ARequestOperation(RequestOperation.MOBILECOMMERCE)
public class SaleSmsRequest extends AbstractPaymentRequest {

    private static final long serialVersionUID = 1L;

    @Override
    @ARequestParameter(name = "address1", required = false, max = 128)
    public String getAddress1() {
        return super.getAddress1();
    }

    @Override
    @ARequestParameter(name = "city", required = false, max = 128)
    public String getCity() {
        return super.getCity();
    }

    @Override
    @ARequestParameter(name = "zip_code", required = false, max = 32)
    public String getZipCode() {
        return super.getZipCode();
    }

    @Override
    @ARequestParameter(name = "country", required = true, max = 3)
    public String getCountry() {
        return super.getCountry();
    }

    @Override
    @ARequestParameter(name = "redirect_url", required = false, max = 128)
    public String getCustomerSuccessUrl() {
        return super.getCustomerSuccessUrl();
    }
}
