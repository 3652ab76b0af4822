/*
 * Annotates AbstractPaymentRequest getters for the DENGIONLINE_QIWI operation. Each override only
 * returns super's value, so the class changes parameter metadata, not data. Phone and control are
 * the two parameters marked required; the rest are optional address, contact and IP fields.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

@ARequestOperation(RequestOperation.DENGIONLINE_QIWI)
public class QiwiInvoiceRequest extends AbstractPaymentRequest {

    /**
     * Phone is required and digits-only with min 6 and max 20, so this operation declares
     * different phone bounds from LoanRequest's fixed 10.
     */
    @Override
    @ARequestParameter(name = "phone", required = true, min = 6, max = 20, digitsonly = true)
    public String getPhone() {
        return super.getPhone();
    }

    @Override
    @ARequestParameter(name = "country", required = false, max=3)
    public String getCountry() {
        return super.getCountry();
    }

    @Override
    @ARequestParameter(name = "ipaddress", required = false, max=45, min=7)
    public String getIpAddress() {
        return super.getIpAddress();
    }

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

    @Override
    @ARequestParameter(name = "zip_code", required = false, max=32)
    public String getZipCode() {
        return super.getZipCode();
    }

    @Override
    @ARequestParameter(name = "email", required = false, max=128)
    public String getEmail() {
        return super.getEmail();
    }

    /**
     * Control is required and declares signature as an alias; it is the only aliased parameter in
     * this class.
     */
    @Override
    @ARequestParameter (name = "control", required = true, aliases="signature")
    public String getControl() {
        return super.getControl();
    }

}
