/*
 * Holds values posted by a PAN eligibility form: session and order ids, the submit and cancel
 * values, a sending card with its expiry and printed name, and a receiving card number. Each
 * getter carries ARequestParameter metadata for its form field. Unlike CardMappingFormData, it
 * offers only accessors, with no blank checks or derived values.
 */
package com.ixrenor.paynet.processing.request.eligibility;

import com.ixrenor.paynet.processing.request.Headed;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

public class PanEligibilityFormData extends Headed {

    /**
     * sid is a Long and stays null until set; orderId is a primitive long and reads 0 until set.
     */
    private Long    sid;
    private long    orderId;
    private String  clientOrderId;
    private String  submit;
    private String  cancel;
    private String  sendingCardNumber;
    private Integer expiryMonth;
    private Integer expiryYear;
    private String  cardPrintedName;
    private String  receivingCardNumber;

    /**
     * sid is declared required with min = 0, and orderId below is required.
     */
    @ARequestParameter(name = "sid", required = true, min = 0)
    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    @ARequestParameter(name = "orderid", required = true)
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    
    @ARequestParameter(name = "client-order-id", required = false, max = 128)
    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId){
        this.clientOrderId = clientOrderId;
    }

    @ARequestParameter(name = "submit")
    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    @ARequestParameter(name = "cancel")
    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * Both card numbers are declared optional, digits only, with max = 19, so either may be null
     * after binding.
     */
    @ARequestParameter(name = "sending-card-number", required = false, max = 19, digitsonly = true)
    public String getSendingCardNumber() {
        return sendingCardNumber;
    }

    public void setSendingCardNumber(String sendingCardNumber) {
        this.sendingCardNumber = sendingCardNumber;
    }

    /**
     * Expiry month and year are declared digits only, with no range given here.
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
     * The printed name is declared under the name cardholder, while the eligibility request
     * classes use card-printed-name for the same value.
     */
    @ARequestParameter(name = "cardholder", required = false)
    public String getCardPrintedName() {
        return cardPrintedName;
    }

    public void setCardPrintedName(String cardPrintedName) {
        this.cardPrintedName = cardPrintedName;
    }

    @ARequestParameter(name = "receiving-card-number", required = false, max = 19, digitsonly = true)
    public String getReceivingCardNumber() {
        return receivingCardNumber;
    }

    public void setReceivingCardNumber(String receivingCardNumber) {
        this.receivingCardNumber = receivingCardNumber;
    }

}
