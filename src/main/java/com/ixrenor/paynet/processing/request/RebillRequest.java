/*
 * Holds the parameters of a REBILL operation, which identifies the card only by a card reference
 * id and has no card number or expiry fields. Each field has a plain getter and setter. The
 * ARequestParameter annotations sit on the getters and carry the wire name, required flag and
 * bounds, while the setters store values unchecked, including null. The class inherits
 * preferred-language handling from AbstractRequestWithPreferredLanguage and exposes its amount
 * through IHasAmount for code that needs only the amount.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.math.BigDecimal;

@ARequestOperation(RequestOperation.REBILL)
public class RebillRequest extends AbstractRequestWithPreferredLanguage implements IHasAmount {

    private String theOrderDescription;

    private String theCustomerSuccessUrl;

    private String theMerchantData;

    /*
    REBILL parameters
    */
    private BigDecimal theAmount;

    /**
     * This is the only card identifier in the request, and it is marked required, so a rebill
     * cannot name its card any other way.
     */
    private Long theCardRefId;

    private String theLogin;

    private String theCvv2;

    private String theIpAddress;

    private String theCurrency;

    /**
     * Kept as a raw String; nothing in this class parses or checks its contents.
     */
    private String theEnumerateAmounts;

    @ARequestParameter(name = "login", required = true)
    public String getLogin() {
        return theLogin;
    }

    public void setLogin(String aLogin) {
        theLogin = aLogin;
    }

    @ARequestParameter(name = "cardrefid", required = true)
    public Long getCardRefId() {
        return theCardRefId;
    }

    public void setCardRefId(Long aCardRefId) {
        theCardRefId = aCardRefId;
    }

    /**
     * The cvv2 parameter is optional here, with no bounds and no digits-only flag, whereas
     * RepeatTransferRequest marks it required and digits-only.
     */
    @ARequestParameter(name = "cvv2", required = false)
    public String getCvv2() {
        return theCvv2;
    }

    public void setCvv2(String aCvv2) {
        theCvv2 = aCvv2;
    }

    @ARequestParameter(name = "amount", required = true)
    @Override
    public BigDecimal getAmount() {
        return theAmount;
    }

    public void setAmount(BigDecimal aAmount) {
        theAmount = aAmount;
    }

    @ARequestParameter(name = "order_desc", required = true)
    public String getOrderDescription() {
        return theOrderDescription;
    }

    public void setOrderDescription(String aOrderDescription) {
        theOrderDescription = aOrderDescription;
    }

    @ARequestParameter(name = "merchant_data", required = false)
    public String getMerchantData() {
        return theMerchantData;
    }

    public void setMerchantData(String aMerchantData) {
        theMerchantData = aMerchantData;
    }

    /**
     * The redirect URL is optional with max 128; RepeatTransferRequest uses the same bound but
     * marks it required.
     */
    @ARequestParameter(name = "redirect_url", required = false, max=128)
    public String getCustomerSuccessUrl() {
        return theCustomerSuccessUrl;
    }

    public void setCustomerSuccessUrl(String aCustomerSuccessUrl) {
        theCustomerSuccessUrl = aCustomerSuccessUrl;
    }

    /**
     * Requires at least 7 characters, the same minimum used in the other requests.
     */
    @ARequestParameter(name = "ipaddress", required = true, max=45, min=7)
    public String getIpAddress() {
        return theIpAddress;
    }

    public void setIpAddress(String aIpAddress) {
        theIpAddress = aIpAddress;
    }

    @ARequestParameter(name = "currency", required = true, max=3)
    public String getCurrency() {
        return theCurrency;
    }

    public void setCurrency(String aCurrency) {
        theCurrency = aCurrency;
    }

    @ARequestParameter(name = "enumerate_amounts", required = false)
    public String getEnumerateAmounts() {
        return theEnumerateAmounts;
    }

    public void setEnumerateAmounts(String aEnumerateAmounts) {
        theEnumerateAmounts = aEnumerateAmounts;
    }

    /**
     * Delegates to the inherited formatAmountAsString with the stored amount and the caller's
     * multiplier. This class adds no rounding or null handling of its own, so whatever that helper
     * does with a null amount applies here.
     */
    public String getAmountAsString(int mult) {
        return formatAmountAsString(theAmount, mult);
    }

}
