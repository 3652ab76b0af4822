/*
 * Result object for a 3-D style flow, extending the non-HTML response with a redirect URL, a
 * control value, gate capability flags, an endpoint id, destination card data, merchant data and a
 * type. The class is concrete despite its name, and Auth3DResult subclasses it without adding
 * anything. The setters are plain, so callers fill fields in any order after construction, and
 * toString finishes the text its parent starts.
 */
package com.ixrenor.paynet.processing.response;

import java.util.UUID;

public class Abstract3DResult extends AbstractNonHtmlResponse {

    private String theRedirectUrl;

    private String theControl;

    /**
     * The gate flags are Boolean objects, so null stays distinct from false and means the value
     * was never set.
     */
    private Boolean theGatePartialReversalEnabled;

    private Boolean theGatePartialCaptureEnabled;

    /**
     * This is a primitive long, so an unset endpoint reads as 0, unlike the nullable Long endpoint
     * id of the async responses.
     */
    private long theEndPointId;

    private String theDestinationBankBin;
    private String theDestinationCardLastFourDigits;
    private String theDestinationCardType;
    private String theMerchantData;

    private String theType;

    public Abstract3DResult(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

    public String getRedirectUrl() {
        return theRedirectUrl;
    }

    public void setRedirectUrl(String aRedirectUrl) {
        theRedirectUrl = aRedirectUrl;
    }

    public String getControl() {
        return theControl;
    }

    public void setControl(String aControl) {
        theControl = aControl;
    }

    public Boolean getGatePartialReversalEnabled() {
        return theGatePartialReversalEnabled;
    }

    public void setGatePartialReversalEnabled(Boolean aGatePartialReversalEnabled) {
        theGatePartialReversalEnabled = aGatePartialReversalEnabled;
    }

    public Boolean getGatePartialCaptureEnabled() {
        return theGatePartialCaptureEnabled;
    }

    public void setGatePartialCaptureEnabled(Boolean aGatePartialCaptureEnabled) {
        theGatePartialCaptureEnabled = aGatePartialCaptureEnabled;
    }

    public long getEndPointId() {
        return theEndPointId;
    }

    public void setEndPointId(long aEndPointId) {
        theEndPointId = aEndPointId;
    }

    public String getDestinationBankBin() {
        return theDestinationBankBin;
    }

    public void setDestinationBankBin(String aDestinationBankBin) {
        theDestinationBankBin = aDestinationBankBin;
    }

    public String getDestinationCardLastFourDigits() {
        return theDestinationCardLastFourDigits;
    }

    public void setDestinationCardLastFourDigits(String aDestinationCardLastFourDigits) {
        theDestinationCardLastFourDigits = aDestinationCardLastFourDigits;
    }

    public String getDestinationCardType() {
        return theDestinationCardType;
    }

    public void setDestinationCardType(String aDestinationCardType) {
        theDestinationCardType = aDestinationCardType;
    }

    public String getMerchantData() {
        return theMerchantData;
    }

    public void setMerchantData(String aMerchantData) {
        theMerchantData = aMerchantData;
    }

    public String getType() {
        return theType;
    }

    public void setType(String aType) {
        theType = aType;
    }

    /**
     * The parent's text stops without a closing brace; this appends redirectUrl and control and
     * then closes it, giving for example Auth3DResult{status = ..., orderId = 42, redirectUrl=...,
     * control=...}. The other fields here are left out.
     */
    @Override
    public String toString() {
        return super.toString() + ", redirectUrl=" + theRedirectUrl + ", control=" + theControl + "}";
    }
}
