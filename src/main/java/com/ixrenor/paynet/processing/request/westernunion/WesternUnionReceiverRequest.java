/*
 * Card-payment request for the same operation tag, reusing the inherited card fields and
 * overriding each getter only to restate its annotation. Every listed parameter is declared
 * optional, so a request without card data still fits; the overrides add length and digit limits,
 * and one extra two-character type field is added.
 */
package com.ixrenor.paynet.processing.request.westernunion;

import com.ixrenor.paynet.processing.request.AbstractCreditCardPaymentRequest;
import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.WESTERNUNION)
public class WesternUnionReceiverRequest extends AbstractCreditCardPaymentRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;

    /**
     * These overrides change no values; each just calls super, so the annotation attributes on
     * this class apply to the inherited property.
     */
    @Override
    @ARequestParameter(name = "card_printed_name", required = false, max = 128)
    public String getCardPrintedName() {
        return super.getCardPrintedName();
    }

    @Override
    @ARequestParameter(name = "credit_card_number", required = false, digitsonly = true)
    public String getCreditCardNumber() {
        return super.getCreditCardNumber();
    }

    /**
     * The limits allow three or four characters, so a value such as 123 or 1234 fits and 12 does
     * not.
     */
    @Override
    @ARequestParameter(name = "cvv2", required = false, max = 4, min=3)
    public String getCvv2() {
        return super.getCvv2();
    }

    @Override
    @ARequestParameter(name = "expire_month", required = false, max = 2)
    public String getExpireMonth() {
        return super.getExpireMonth();
    }

    @Override
    @ARequestParameter(name = "expire_year", required = false, max = 4,min = 2)
    public String getExpireYear() {
        return super.getExpireYear();
    }

    /**
     * The inherited success URL is published here under the name redirect_url.
     */
    @Override
    @ARequestParameter(name = "redirect_url", required = false, max=128)
    public String getCustomerSuccessUrl() {
        return super.getCustomerSuccessUrl();
    }

    /**
     * min and max are both 2, so when present the type must be exactly two characters long, as in
     * AB.
     */
    @ARequestParameter(name = "type", required = false, max = 2, min = 2)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
