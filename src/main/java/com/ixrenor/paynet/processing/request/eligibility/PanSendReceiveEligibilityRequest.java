/*
 * Combined eligibility request on the signed base, covering both the sending and the receiving
 * card. It holds the union of the fields of PanSendEligibilityRequest and
 * PanReceiveEligibilityRequest and declares each under the same parameter name and settings used
 * there. Each value is a plain field with its own getter and setter, and nothing here relates the
 * two card sides to each other.
 */
package com.ixrenor.paynet.processing.request.eligibility;

import com.ixrenor.paynet.processing.request.RequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.PAN_ELIGIBILITY_BOTH)
public class PanSendReceiveEligibilityRequest extends AbstractPanEligibilityRequest implements Serializable {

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
     * Receiving card number
     */
    private String  receivingCardNumber;
    /**
     * Receiving card reference number
     */
    private Long    receivingCardRefId;

    /**
     * The sending card number and reference id declare only their names, with no max, digits-only
     * or required attribute.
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

    /**
     * The reference id is a Long, so it stays null until set, like the receiving reference id
     * further down.
     */
    public void setSendingCardRefId(Long sendingCardRefId) {
        this.sendingCardRefId = sendingCardRefId;
    }

    /**
     * Month and year are Integers declared optional and digits only, with no range given in this
     * class.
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
     * Declared as card-printed-name, matching PanSendEligibilityRequest rather than the cardholder
     * name used by PanEligibilityFormData.
     */
    @ARequestParameter(name = "card-printed-name", required = false)
    public String getCardPrintedName() {
        return cardPrintedName;
    }

    public void setCardPrintedName(String cardPrintedName) {
        this.cardPrintedName = cardPrintedName;
    }

    /**
     * The receiving card number and reference id declare only their names, with no max or
     * digits-only setting.
     */
    @ARequestParameter(name = "receiving-card-number")
    public String getReceivingCardNumber() {
        return receivingCardNumber;
    }

    public void setReceivingCardNumber(String receivingCardNumber) {
        this.receivingCardNumber = receivingCardNumber;
    }

    @ARequestParameter(name = "receiving-card-ref-id")
    public Long getReceivingCardRefId() {
        return receivingCardRefId;
    }

    public void setReceivingCardRefId(Long receivingCardRefId) {
        this.receivingCardRefId = receivingCardRefId;
    }

}
