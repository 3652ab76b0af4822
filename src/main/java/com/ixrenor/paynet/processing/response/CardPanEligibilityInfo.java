/*
 * Extends RawPanEligibilityInfo with six string fields, from acceptanceBrandName through
 * eftBrandName, each with a plain getter and setter that store the value as given, null included.
 * Nothing here checks or derives a value, so every field reads back null until its setter runs.
 * The class declares no constructor, so building it goes through the parent's no-argument
 * constructor.
 */
package com.ixrenor.paynet.processing.response;

public class CardPanEligibilityInfo extends RawPanEligibilityInfo {

    private String acceptanceBrandName;

    private String productBrandName;
    private String bankName;
    private String visaFastFunds;
    private String eftBrandCode;
    private String eftBrandName;

    public String getAcceptanceBrandName() {
        return acceptanceBrandName;
    }

    public void setAcceptanceBrandName(String acceptanceBrandName) {
        this.acceptanceBrandName = acceptanceBrandName;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    public void setProductBrandName(String productBrandName) {
        this.productBrandName = productBrandName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getVisaFastFunds() {
        return visaFastFunds;
    }

    public void setVisaFastFunds(String visaFastFunds) {
        this.visaFastFunds = visaFastFunds;
    }

    public String getEftBrandCode() {
        return eftBrandCode;
    }

    public void setEftBrandCode(String eftBrandCode) {
        this.eftBrandCode = eftBrandCode;
    }

    public String getEftBrandName() {
        return eftBrandName;
    }

    public void setEftBrandName(String eftBrandName) {
        this.eftBrandName = eftBrandName;
    }
}
