/*
 * Binds the payment request fields to the VDOLG_LOAN operation. Each getter only delegates to
 * AbstractPaymentRequest, so the overrides exist solely to attach an ARequestParameter annotation
 * with this operation's wire name, required flag and bounds. The stored values and setters stay in
 * the superclass. Only first name, last name and phone are marked required here.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

@ARequestOperation(RequestOperation.VDOLG_LOAN)
public class LoanRequest extends AbstractPaymentRequest {
    private static final long serialVersionUID = 1L;

    @Override
    @ARequestParameter (name = "first_name", required = true, max = 128)
    public String getFirstname() {
        return super.getFirstname();
    }

    @Override
    @ARequestParameter(name = "last_name", required = true, max = 128)
    public String getLastname() {
        return super.getLastname();
    }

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
    @ARequestParameter(name = "country", required = false, max = 3)
    public String getCountry() {
        return super.getCountry();
    }

    /**
     * Phone is the one parameter here whose min and max are equal (both 10); LoanRequest declares
     * this tighter than QiwiInvoiceRequest, which uses 6 to 20.
     */
    @Override
    @ARequestParameter(name = "phone", required = true, max=10, min=10)
    public String getPhone() {
        return super.getPhone();
    }

    @Override
    @ARequestParameter(name = "email", required = false, max=128)
    public String getEmail() {
        return super.getEmail();
    }

    /**
     * The ipaddress bounds of min 7 and max 45 match those RebillRequest uses.
     */
    @Override
    @ARequestParameter(name = "ipaddress", required = false, max=45, min=7)
    public String getIpAddress() {
        return super.getIpAddress();
    }

}
