/*
 * Concrete card request tied to the ACCOUNT_VERIFICATION operation through ARequestOperation. It
 * keeps every inherited card and payer rule and relaxes three: amount, currency and redirect URL.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;
import java.math.BigDecimal;

@ARequestOperation(RequestOperation.ACCOUNT_VERIFICATION)
public class AccountVerificationRequest extends AbstractCreditCardPaymentRequest implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Optional, and with min 0 and max 0 the only amount accepted is zero.
     */
    @Override
    @ARequestParameter(name = "amount", required = false, min = 0, max = 0)
    public BigDecimal getAmount() {
        return super.getAmount();
    }

    /**
     * Optional here, still at most 3 characters.
     */
    @Override
    @ARequestParameter(name = "currency", required = false, max = 3)
    public String getCurrency() {
        return super.getCurrency();
    }


    /**
     * Optional, unlike the required redirect_url of the payment parent.
     */
    @Override
    @ARequestParameter(name = "redirect_url", required = false, max = 128)
    public String getCustomerSuccessUrl() {
        return super.getCustomerSuccessUrl();
    }
}
