/*
 * Result of a reconciliation, adding host and terminal dates, a response code, gateway and
 * terminal transaction ids, terminal id and merchant id to the common fields. Every added field is
 * a string stored as given, so formatting and validation happen wherever the DTO is filled. Since
 * CommonDTO omits nulls, unset fields are left out of the JSON.
 */
package com.melmetec.inpas.dto;

public class ReconciliationDTO extends CommonDTO {
    /**
     * Dates are kept as text rather than parsed into date types, so no time zone or format
     * conversion happens in this class.
     */
    private String hostOperationDate;
    /**
     * A string separate from the inherited transactionStatus enum, so both the response code and
     * the status can be carried side by side.
     */
    private String responseCode;
    private String terminalOperationDate;
    private String gateTransactionId;
    private String terminalTransactionId;
    private String terminalId;
    private String merchantId;

    public String getHostOperationDate() {
        return hostOperationDate;
    }

    public void setHostOperationDate(String hostOperationDate) {
        this.hostOperationDate = hostOperationDate;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getTerminalOperationDate() {
        return terminalOperationDate;
    }

    public void setTerminalOperationDate(String terminalOperationDate) {
        this.terminalOperationDate = terminalOperationDate;
    }

    public String getGateTransactionId() {
        return gateTransactionId;
    }

    public void setGateTransactionId(String gateTransactionId) {
        this.gateTransactionId = gateTransactionId;
    }

    public String getTerminalTransactionId() {
        return terminalTransactionId;
    }

    public void setTerminalTransactionId(String terminalTransactionId) {
        this.terminalTransactionId = terminalTransactionId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
