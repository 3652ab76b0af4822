/*
 * Adds an optional amount, currency and merchant data to an order request. The amount is stored
 * exactly as a BigDecimal and turned into an integer string only through getAmountAsString, which
 * uses the shared AbstractRequest formatter.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;
import java.math.BigDecimal;

public class AbstractOrderRequestWithAmount extends AbstractOrderRequest implements Serializable  {

    private static final long serialVersionUID = 1L;

    // currency for good value
    private String     theCurrency;
    // amount decimal
    private BigDecimal theAmount;
    // merchant data to identify user on customer side
    private String     theMerchantData;

    /**
     * With mult 100, an amount of 7.5 becomes 7.50, then 750, giving "750"; a null amount gives
     * null.
     */
    public String getAmountAsString(int mult) {
        return formatAmountAsString(theAmount, mult);
    }

    /**
     * Optional here, unlike the required amount of AbstractPaymentRequest; min 0 is declared.
     */
    @ARequestParameter(name = "amount", required = false, min = 0)
    public BigDecimal getAmount() {
        return theAmount;
    }

    public void setAmount(BigDecimal aAmount) {
        theAmount = aAmount;
    }

    /**
     * Optional, with min 0 declared and no upper limit, unlike the three-character payment
     * currency.
     */
    @ARequestParameter(name = "currency", required = false, min = 0)
    public String getCurrency() {
        return theCurrency;
    }

    public void setCurrency(String aCurrency) {
        theCurrency = aCurrency;
    }

    @ARequestParameter(name = "merchant_data", required = false)
    public String getMerchantData() {
        return theMerchantData;
    }

    public void setMerchantData(String aMerchantData) {
        theMerchantData = aMerchantData;
    }

}
