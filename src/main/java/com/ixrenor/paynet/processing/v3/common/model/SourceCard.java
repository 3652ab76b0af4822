package com.ixrenor.paynet.processing.v3.common.model;

/**
 * Source card with its security code, as the transfer and card mapping requests send it.
 */
public class SourceCard extends SourceCardNoSecurityCode {
    private String securityCode;

    public String getSecurityCode() {
        return securityCode;
    }
}
