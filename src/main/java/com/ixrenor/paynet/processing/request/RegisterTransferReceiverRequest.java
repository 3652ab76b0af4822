/*
 * Carries the destination card number, client IP address and phone for the TRANSFER operation,
 * each marked required. Unlike RepeatTransferRequest, it implements Serializable directly instead
 * of extending a signed request base, so it has no header, order id or control field.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;

@ARequestOperation(RequestOperation.TRANSFER)
public class RegisterTransferReceiverRequest implements Serializable {

    private String destinationCardNumber;

    private String ipAddress;

    private String phone;

    /**
     * The card number is digits-only but has no min or max, so these annotations leave its length
     * open.
     */
    @ARequestParameter(name = "destination-card-number", digitsonly = true, required = true)
    public String getDestinationCardNumber() {
        return destinationCardNumber;
    }

    public void setDestinationCardNumber(String destinationCardNumber) {
        this.destinationCardNumber = destinationCardNumber;
    }

    /**
     * The ipaddress and phone parameters both use max 128 with no min.
     */
    @ARequestParameter(name = "ipaddress", required = true, max=128)
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @ARequestParameter(name = "phone", required = true, max=128)
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
