/*
 * Payment form request that relaxes the card rules inherited from
 * AbstractCreditCardPaymentRequest. Each override keeps the wire name, makes the parameter
 * optional and delegates to super, so the stored values stay in the parent fields. Only
 * redirect_url stays required.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

/**
 * Payment form request; card data parameters are optional here.
 */

public abstract class AbstractPaymentFormRequest extends AbstractCreditCardPaymentRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public AbstractPaymentFormRequest() {
        super();
    }

    @Override
    @ARequestParameter(name = "card_printed_name", required = false, max = 128)
    public String getCardPrintedName() {
        return super.getCardPrintedName();
    }

    /**
     * Optional and digits only; no max is declared here, unlike the 19-character limit in the
     * parent.
     */
    @Override
    @ARequestParameter(name = "credit_card_number", required = false, digitsonly = true)
    public String getCreditCardNumber() {
        return super.getCreditCardNumber();
    }

    /**
     * Optional here, but the 3 to 4 bounds are still declared for a value that is given.
     */
    @Override
    @ARequestParameter(name = "cvv2", required = false, min = 3, max = 4)
    public String getCvv2() {
        return super.getCvv2();
    }

    @Override
    @ARequestParameter(name = "expire_month", required = false, max = 2)
    public String getExpireMonth() {
        return super.getExpireMonth();
    }


    /**
     * Optional, with the parent's 2 to 4 character bounds kept.
     */
    @Override
    @ARequestParameter(name = "expire_year", required = false, min = 2, max = 4)
    public String getExpireYear() {
        return super.getExpireYear();
    }

    /**
     * Stays required even though the card parameters around it became optional.
     */
    @Override
    @ARequestParameter(name = "redirect_url", required = true, max = 128)
    public String getCustomerSuccessUrl() {
        return super.getCustomerSuccessUrl();
    }
}
