/*
 * Send-side eligibility request on the signed base: it carries the sending card as a number and a
 * reference id, with the card's expiry month and year and its printed name. Each value is a plain
 * field whose getter declares the parameter name, and only the expiry and printed-name getters add
 * required = false or digits-only settings.
 */
package com.ixrenor.paynet.processing.request.eligibility;

import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.PAN_ELIGIBILITY_SEND)
public class PanSendEligibilityRequest extends AbstractPanEligibilityRequest implements Serializable {

    /**
     * Sending card number
     */
    private String  sendingCardNumber;
    /**
     * Sending card reference id
     */
    private Long    sendingCardRefId;
    /**
     * Card expiration month
     */
    private Integer expiryMonth;
    /**
     * Card expiration year
     */
    private Integer expiryYear;
    /**
     * Card printed name
     */
    private String  cardPrintedName;

    /**
     * Only a name is declared for the card number and for the reference id below, with no max,
     * digits-only or required attribute.
     */
    @ARequestParameter(name = "sending-card-number")
    public String getSendingCardNumber() {
        return sendingCardNumber;
    }

    public void setSendingCardNumber(String sendingCardNumber) {
        this.sendingCardNumber = sendingCardNumber;
    }

    @ARequestParameter(name = "sending-card-ref-id")
    public Long getSendingCardRefId() {
        return sendingCardRefId;
    }
    
    public void setSendingCardRefId(Long sendingCardRefId){
        this.sendingCardRefId = sendingCardRefId;
    }

    /**
     * Month and year are Integers declared optional and digits only; they stay null until set, and
     * no month or year range is checked here.
     */
    @ARequestParameter(name = "expire-month", required = false, digitsonly = true)
    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(Integer expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    @ARequestParameter(name = "expire-year", required = false, digitsonly = true)
    public Integer getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(Integer expiryYear) {
        this.expiryYear = expiryYear;
    }

    /**
     * Declared as card-printed-name, whereas PanEligibilityFormData uses cardholder for the
     * printed name.
     */
    @ARequestParameter(name = "card-printed-name", required = false)
    public String getCardPrintedName() {
        return cardPrintedName;
    }

    public void setCardPrintedName(String cardPrintedName) {
        this.cardPrintedName = cardPrintedName;
    }

}
