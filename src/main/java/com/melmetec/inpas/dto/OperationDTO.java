/*
 * Carries the outcome of one terminal card operation as plain strings, on top of whatever
 * CommonDTO holds. Values go in only through setters that store the reference as given, with no
 * parsing, trimming or checks. A field that is never set stays null, and a value keeps the exact
 * text it was given.
 */
package com.melmetec.inpas.dto;

/**
 * Result of a card operation (payment, cancel, refund, emergency cancel, reports); every field is
 * kept as the raw protocol string.
 */
public class OperationDTO extends CommonDTO {
    /**
     * The sum is text, not a number, so any conversion to an amount, and any rounding, happens
     * outside this class.
     */
    private String sum;
    private String authorizationCode;
    private String cardExpirationDate;
    private String cardHolder;
    /**
     * Stored exactly as set, with no masking applied here, so getCardNumber returns whatever form
     * the setter received.
     */
    private String cardNumber;
    private String cardType;
    private String commission;
    private String currencyCode;
    private String gateTransactionId;
    /**
     * Both operation dates stay as raw text, so ordering or comparing them needs parsing by the
     * caller.
     */
    private String hostOperationDate;
    private String responseCode;
    private String rrn;
    private String terminalOperationDate;
    private String terminalId;
    private String terminalTransactionId;
    private String merchantId;
    /**
     * Passed through untouched, so any structure inside it is for the reader to decode.
     */
    private String additionalData;

    /**
     * Setting null is accepted and simply clears the sum.
     */
    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setCardExpirationDate(String cardExpirationDate) {
        this.cardExpirationDate = cardExpirationDate;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Returns the stored text, or null if setGateTransactionId was never called; no lookup happens
     * here.
     */
    public String getGateTransactionId() {
        return gateTransactionId;
    }

    public void setGateTransactionId(String gateTransactionId) {
        this.gateTransactionId = gateTransactionId;
    }

    public void setHostOperationDate(String hostOperationDate) {
        this.hostOperationDate = hostOperationDate;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setTerminalOperationDate(String terminalOperationDate) {
        this.terminalOperationDate = terminalOperationDate;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalTransactionId() {
        return terminalTransactionId;
    }

    public void setTerminalTransactionId(String terminalTransactionId) {
        this.terminalTransactionId = terminalTransactionId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }
}
