/*
 * Holds a client order id, a paynet order id, a session token and a request serial number, bound
 * to XML as a root element.
 */
package com.ixrenor.paynet.processing.v3.common.model;

import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AsyncResponse {
    private String clientOrderId;

    /**
     * This is a primitive long, so it reads 0 until it is set.
     */
    private long paynetOrderId;

    private String sessionToken;

    private String requestSerialNumber;

    /**
     * JAXB needs this constructor to build the object empty and then fill it through the setters.
     */
    public AsyncResponse() {
    }

    /**
     * Stores the UUID in its string form, so a null requestSerialNumber throws
     * NullPointerException here; the setter takes a string directly and has no such check.
     */
    public AsyncResponse(String clientOrderId, long paynetOrderId, String sessionToken, UUID requestSerialNumber) {
        this.clientOrderId = clientOrderId;
        this.paynetOrderId = paynetOrderId;
        this.sessionToken = sessionToken;
        this.requestSerialNumber = requestSerialNumber.toString();
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public long getPaynetOrderId() {
        return paynetOrderId;
    }

    public void setPaynetOrderId(long aPaynetOrderId) {
        paynetOrderId = aPaynetOrderId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getRequestSerialNumber() {
        return requestSerialNumber;
    }

    public void setRequestSerialNumber(String aRequestSerialNumber) {
        requestSerialNumber = aRequestSerialNumber;
    }
}
