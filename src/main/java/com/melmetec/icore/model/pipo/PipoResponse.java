/*
 * Mutable holder for an account number and a payer identifier, set through setters. It has no
 * SerializedName annotations, so Gson would use the Java names accountNumber and payersIdentifier
 * as its keys.
 */
package com.melmetec.icore.model.pipo;

public class PipoResponse {

    private String accountNumber;
    private String payersIdentifier;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPayersIdentifier() {
        return payersIdentifier;
    }

    public void setPayersIdentifier(String payersIdentifier) {
        this.payersIdentifier = payersIdentifier;
    }
}
