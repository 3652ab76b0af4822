/*
 * Async response with customer details: first, last and middle name, one street line, city and
 * country code, plus the order id and merchant order id. It extends AbstractResponse directly, so
 * it declares its own order id fields instead of inheriting those of AbstractAsyncResponse, and it
 * has no endpoint id. Every field is nullable and set through a plain setter, and the class does
 * not override toString, so its text is Object's default.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public class CustomerInfoAsyncResponse extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String theFirstName;
    private String theLastName;
    private String theMiddleName;
    private String theStreetAddress1;
    private String theCity;
    private String theCountryCode;
    /**
     * The order id is a Long and the merchant order id a String, the same types
     * AbstractAsyncResponse uses for its paynet and merchant ids.
     */
    private Long theOrderId;
    private String theMerchantOrderId;

    public String getFirstName() {
        return theFirstName;
    }

    public void setFirstName(String aFirstName) {
        theFirstName = aFirstName;
    }

    public String getLastName() {
        return theLastName;
    }

    public void setLastName(String aLastName) {
        theLastName = aLastName;
    }

    public String getMiddleName() {
        return theMiddleName;
    }

    public void setMiddleName(String aMiddleName) {
        theMiddleName = aMiddleName;
    }

    public String getStreetAddress1() {
        return theStreetAddress1;
    }

    public void setStreetAddress1(String aStreetAddress1) {
        theStreetAddress1 = aStreetAddress1;
    }

    public String getCity() {
        return theCity;
    }

    public void setCity(String aCity) {
        theCity = aCity;
    }

    public String getCountryCode() {
        return theCountryCode;
    }

    public void setCountryCode(String aCountryCode) {
        theCountryCode = aCountryCode;
    }

    public Long getOrderId() {
        return theOrderId;
    }

    public void setOrderId(Long aOrderId) {
        theOrderId = aOrderId;
    }

    public String getMerchantOrderId() {
        return theMerchantOrderId;
    }

    public void setMerchantOrderId(String aMerchantOrderId) {
        theMerchantOrderId = aMerchantOrderId;
    }

    public CustomerInfoAsyncResponse(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }
}
