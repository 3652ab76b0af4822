/*
 * Adds an optional two-character preferred language and an optional origin order id to the
 * AbstractRequest parameters; payment requests inherit both.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

/**
 * Request with optional preferred language and origin order id.
 */
public abstract class AbstractRequestWithPreferredLanguage extends AbstractRequest {
    private String preferredLanguage;
    private Long   theOriginOrderId;

    /**
     * At most 2 characters and optional; null when not sent.
     */
    @ARequestParameter(name = "preferred_language", required = false, max = 2)
    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    /**
     * Optional Long that stays null when "origin_order_id" is absent.
     */
    @ARequestParameter(name = "origin_order_id", required = false)
    public Long getOriginOrderId() {
        return theOriginOrderId;
    }

    public void setOriginOrderId(Long aOriginOrderId) {
        theOriginOrderId = aOriginOrderId;
    }
}
