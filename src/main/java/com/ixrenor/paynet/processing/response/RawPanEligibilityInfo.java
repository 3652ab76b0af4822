/*
 * A mutable holder for one card's eligibility result together with its raw codes: ica, currency,
 * country, acceptance brand and product brand. Every code is a plain string, stored exactly as
 * given.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.Objects;

public class RawPanEligibilityInfo implements Serializable {

    /**
     * Defaults to UNKNOWN, so getEligibility returns a value even if the setter is never called.
     */
    private PanEligibility eligibility = PanEligibility.UNKNOWN;
    private String ica;
    private String currencyCode;
    private String countryCode;
    private String acceptanceBrandCode;
    private String productBrandCode;

    public PanEligibility getEligibility() {
        return eligibility;
    }

    public void setEligibility(PanEligibility eligibility) {
        // Rejects null with a NullPointerException carrying this message, which keeps the field
        // non-null. To record a missing answer, pass PanEligibility.UNKNOWN or the result of
        // getByBooleanValue(null).
        Objects.requireNonNull(eligibility, "eligibility cannot be null");
        this.eligibility = eligibility;
    }

    public String getIca() {
        return ica;
    }

    public void setIca(String ica) {
        this.ica = ica;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAcceptanceBrandCode() {
        return acceptanceBrandCode;
    }

    public void setAcceptanceBrandCode(String acceptanceBrandCode) {
        this.acceptanceBrandCode = acceptanceBrandCode;
    }

    public String getProductBrandCode() {
        return productBrandCode;
    }

    public void setProductBrandCode(String productBrandCode) {
        this.productBrandCode = productBrandCode;
    }
}
