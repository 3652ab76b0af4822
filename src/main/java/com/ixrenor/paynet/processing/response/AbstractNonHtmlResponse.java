/*
 * Base for synchronous result responses, keeping the transaction status, error code and message
 * that IHasStatusAndError asks for, plus order ids, a gate descriptor, an error group, masked card
 * and customer details, a rebill id and an external order id. Values are set field by field
 * through plain setters. toString builds an open-ended summary that subclasses such as
 * Abstract3DResult extend and close.
 */
package com.ixrenor.paynet.processing.response;

import java.util.UUID;

public abstract class AbstractNonHtmlResponse extends AbstractResponse implements IHasStatusAndError {

    private Long theOrderId;

    /**
     * Status, error code and message are the values the interfaces expose; setStatus exists only
     * here, since IHasStatusAndError declares just the getter.
     */
    private TransactionStatus theStatus;

    private Integer theErrorCode;

    private String theErrorMessage;

    private String theClientOrderId;
    private String theGateDescriptor;

    /**
     * The error group is kept beside the error code, but it is not part of IHasError and toString
     * does not print it.
     */
    private Integer theErrorGroup;

    private String theBankBin;
    private String theLastFourDigits;
    private String theCardHolderName;
    private String theCustomerPhone;
    private String theCardType;

    private Long theRebillId;

    private String theTransactionExternalOrderId;

    public AbstractNonHtmlResponse(UUID requestSerialNUmber) {
        super(requestSerialNUmber);
    }

    @Override
    public TransactionStatus getStatus() {
        return theStatus;
    }

    public void setStatus(TransactionStatus aStatus) {
        theStatus = aStatus;
    }

    @Override
    public String getErrorMessage() {
        return theErrorMessage;
    }

    @Override
    public void setErrorMessage(String aErrorMessage) {
        theErrorMessage = aErrorMessage;
    }

    @Override
    public Integer getErrorCode() {
        return theErrorCode;
    }

    @Override
    public void setErrorCode(Integer aErrorCode) {
        theErrorCode = aErrorCode;
    }

    public Long getOrderId() {
        return theOrderId;
    }

    public void setOrderId(Long aOrderId) {
        theOrderId = aOrderId;
    }

    /**
     * Gives a text form that is never null: an unset id yields "" and an id of 42 yields "42".
     */
    public String getOrderIdOrEmptyString() {
        return theOrderId == null ? "" : String.valueOf(theOrderId);
    }

    public String getClientOrderId() {
        return theClientOrderId;
    }

    public void setClientOrderId(String aClientOrderId) {
        theClientOrderId = aClientOrderId;
    }

    public String getGateDescriptor() {
        return theGateDescriptor;
    }

    public void setGateDescriptor(String aGateDescriptor) {
        theGateDescriptor = aGateDescriptor;
    }

    public Integer getErrorGroup() {
        return theErrorGroup;
    }

    public void setErrorGroup(Integer aErrorGroup) {
        theErrorGroup = aErrorGroup;
    }

    public String getBankBin() {
        return theBankBin;
    }

    public void setBankBin(String aBankBin) {
        theBankBin = aBankBin;
    }

    public String getLastFourDigits() {
        return theLastFourDigits;
    }

    public void setLastFourDigits(String aLastFourDigits) {
        theLastFourDigits = aLastFourDigits;
    }

    public String getCardHolderName() {
        return theCardHolderName;
    }

    public void setCardHolderName(String aCardHolderName) {
        theCardHolderName = aCardHolderName;
    }

    public String getCustomerPhone() {
        return theCustomerPhone;
    }

    public void setCustomerPhone(String aCustomerPhone) {
        theCustomerPhone = aCustomerPhone;
    }

    public String getCardType() {
        return theCardType;
    }

    public void setCardType(String aCardType) {
        theCardType = aCardType;
    }

    /**
     * Built by hand so that the runtime class name leads, as in Auth3DResult{status = ...; the
     * error code and message are added only when they are non-null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("{");
        sb.append("status = ").append(theStatus);
        sb.append(", clientOrderId = ").append(theClientOrderId);
        sb.append(", orderId = ").append(theOrderId);
        if (theErrorCode != null) {
            sb.append(", errorCode = ").append(theErrorCode);
        }
        if (theErrorMessage != null) {
            sb.append(", errorMessage = ").append(theErrorMessage);
        }
        // No closing brace is written here, so a subclass can append its own fields and finish the
        // text; the card, customer, gate, rebill and external id fields never appear in it.
        return sb.toString();
    }

    public Long getRebillId() {
        return theRebillId;
    }

    public void setRebillId(Long aRebillId) {
        theRebillId = aRebillId;
    }

    public String getTransactionExternalOrderId() {
        return theTransactionExternalOrderId;
    }

    public void setTransactionExternalOrderId(String aTransactionExternalOrderId) {
        theTransactionExternalOrderId = aTransactionExternalOrderId;
    }
}
