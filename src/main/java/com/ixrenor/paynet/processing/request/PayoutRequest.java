/*
 * Mutable bean with the payout-specific fields; the shared order fields live in AbstractRequest.
 * Every property is a plain getter and setter pair with no validation or defaults, so anything not
 * set stays null. The request is Serializable through Headed, which is why it carries a fixed
 * serialVersionUID.
 */
package com.ixrenor.paynet.processing.request;

import java.math.BigDecimal;

/**
 * Payout to a bank account: the receiver's name and phone, the bank's routing number, name and
 * branch, and the account number. Order id, notify and callback URLs come from AbstractRequest.
 */
public class PayoutRequest extends AbstractRequest {
    /**
     * Fixed, so a serialized request still deserializes after edits to the class that leave the
     * serialized form compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps the amount exact in decimal, without binary floating-point rounding.
     */
    private BigDecimal amount;
    private String currencyCode;
    private String orderDescription;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * Routing and account numbers are held as strings, so leading zeros and any separators are
     * kept as given.
     */
    private String routingNumber;
    private String accountNumber;
    private String bankName;
    private String bankBranch;
    private String ipAddress;
    private String customerSuccessUrl;

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Stored as given: no scale, sign or null check, so the amount goes on exactly as set.
     */
    public void setAmount(BigDecimal aAmount) {
        amount = aAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String aCurrencyCode) {
        currencyCode = aCurrencyCode;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String aOrderDescription) {
        orderDescription = aOrderDescription;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String aFirstName) {
        firstName = aFirstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String aLastName) {
        lastName = aLastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String aPhone) {
        phone = aPhone;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    /**
     * No format or length check here; an empty or null routing number is stored as is.
     */
    public void setRoutingNumber(String aRoutingNumber) {
        routingNumber = aRoutingNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * As with the routing number, the value is stored without any check.
     */
    public void setAccountNumber(String aAccountNumber) {
        accountNumber = aAccountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String aBankName) {
        bankName = aBankName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String aBankBranch) {
        bankBranch = aBankBranch;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String aIpAddress) {
        ipAddress = aIpAddress;
    }

    public String getCustomerSuccessUrl() {
        return customerSuccessUrl;
    }

    /**
     * Like every setter in this class, this stores the value without checking it.
     */
    public void setCustomerSuccessUrl(String aCustomerSuccessUrl) {
        customerSuccessUrl = aCustomerSuccessUrl;
    }
}
