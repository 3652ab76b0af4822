package com.melmetec.icore.model.pinpad;

/**
 * What a pin-pad (card terminal) answered for one card payment or refund; the operation copies it.
 */
public class PinpadResponse {
    private String currency;
    private String amount;
    private String cardNumber;
    private String cardHolder;
    private String cardExpirationDate;
    private String cardType;
    private String commission;
    private String rrn;
    private String terminalId;
    private String authorizationCode;
    private String responseCode;
    private String transactionId;
    private String gateTransactionId;
    private String additionalData;
    private String printData;

    /**
     * The answer of a payment with no pin-pad data but the transaction id (null when there was
     * no pin-pad transaction), e.g. for a refund.
     */
    public static PinpadResponse create(String transactionId) {
        PinpadResponse response = new PinpadResponse();
        response.transactionId = transactionId;
        return response;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardExpirationDate() {
        return cardExpirationDate;
    }

    public void setCardExpirationDate(String cardExpirationDate) {
        this.cardExpirationDate = cardExpirationDate;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCommission() {
        return commission;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getGateTransactionId() {
        return gateTransactionId;
    }

    public void setGateTransactionId(String gateTransactionId) {
        this.gateTransactionId = gateTransactionId;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public String getPrintData() {
        return printData;
    }

    public void setPrintData(String printData) {
        this.printData = printData;
    }
}
