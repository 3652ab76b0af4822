/*
 * Adds the card number, printed name and expiry month and year to a payment request that already
 * carries CVV2. All four card parameters are required here, and subclasses such as
 * AbstractPaymentFormRequest relax them by overriding the annotated getters. getCardNumber exposes
 * the number through IHasCardData.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

public abstract class AbstractCreditCardPaymentRequest extends AbstractPaymentRequestWithCvv2 implements IHasCardData {

    // card number
    private String theCreditCardNumber;
    // printed name
    private String theCardPrintedName;
    private String theExpireMonth;
    private String theExpireYear;

    public AbstractCreditCardPaymentRequest() {
        super();
    }

    /**
     * Required, digits only and at most 19 characters, so spaces or dashes in a card number fail
     * the digits-only rule.
     */
    @ARequestParameter(name = "credit_card_number", required = true, max = 19, digitsonly = true)
    public String getCreditCardNumber() {
        return theCreditCardNumber;
    }

    public void setCreditCardNumber(String aCreditCardNumber) {
        theCreditCardNumber = aCreditCardNumber;
    }

    @ARequestParameter(name = "card_printed_name", required = true, max = 128)
    @Override
    public String getCardPrintedName() {
        return theCardPrintedName;
    }

    public void setCardPrintedName(String aCardPrintedName) {
        theCardPrintedName = aCardPrintedName;
    }

    @Override
    @ARequestParameter(name = "expire_month", required = true, max = 2)
    public String getExpireMonth() {
        return theExpireMonth;
    }

    public void setExpireMonth(String aExpireMonth) {
        theExpireMonth = aExpireMonth;
    }

    @Override
    @ARequestParameter(name = "expire_year", required = true, min = 2, max = 4)
    public String getExpireYear() {
        return theExpireYear;
    }

    public void setExpireYear(String aExpireYear) {
        theExpireYear = aExpireYear;
    }


    /**
     * Delegates to getCreditCardNumber instead of reading the field, so an override of that getter
     * in a subclass is also seen through IHasCardData.
     */
    @Override
    public String getCardNumber() {
        return getCreditCardNumber();
    }
}
