/*
 * Adds card-reader data to a CVV2 payment request: an encrypted payload with its type, an optional
 * fallback flag and a mobile reader id. Three inherited getters are overridden only to restate
 * their annotations, making control and redirect_url optional and CVV2 optional with a 3 to 4
 * character length. These overrides return the parent's values unchanged. ReaderAuthRequest and
 * ReaderSaleRequest extend this class and differ only in their operation.
 */
package com.ixrenor.paynet.processing.request.reader;

import com.ixrenor.paynet.processing.request.AbstractPaymentRequestWithCvv2;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

public abstract class AbstractReaderPaymentRequest extends AbstractPaymentRequestWithCvv2 {

    private Boolean fallbackMode;
    private String  encryptedType;
    private String  encryptedData;
    private Long    mobileReaderId;

    /**
     * A Boolean rather than a boolean, so an unsent fallback flag stays null instead of becoming
     * false.
     */
    @ARequestParameter(name = "fallback", required = false)
    public Boolean getFallbackMode() {
        return fallbackMode;
    }

    public void setFallbackMode(Boolean fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

    /**
     * Both encrypted-type and encrypted-data are required. The class stores them as given and does
     * no decoding.
     */
    @ARequestParameter(name = "encrypted-type", required = true)
    public String getEncryptedType() {
        return encryptedType;
    }

    public void setEncryptedType(String encryptedType) {
        this.encryptedType = encryptedType;
    }

    @ARequestParameter(name = "encrypted-data", required = true)
    public String getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    /**
     * Delegates to the parent and exists only to mark control as optional.
     */
    @Override
    @ARequestParameter(name = "control", required = false)
    public String getControl() {
        return super.getControl();
    }

    /**
     * The success URL is exposed under the parameter name redirect_url, with a 128-character cap.
     */
    @Override
    @ARequestParameter(name = "redirect_url", required = false, max = 128)
    public String getCustomerSuccessUrl() {
        return super.getCustomerSuccessUrl();
    }

    /**
     * @return the credit card CVV2 code.
     */
    @Override
    @ARequestParameter(name = "cvv2", required = false, min = 3, max = 4)
    public String getCvv2() {
        // The value comes from the parent; only the annotation changes, which lets reader payments
        // omit CVV2.
        return super.getCvv2();
    }

    public Long getMobileReaderId() {
        return mobileReaderId;
    }

    public void setMobileReaderId(Long mobileReaderId) {
        this.mobileReaderId = mobileReaderId;
    }
}
