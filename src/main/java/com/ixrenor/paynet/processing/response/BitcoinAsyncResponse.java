/*
 * Async response that returns an address string along with the merchant and order ids it inherits;
 * the address stays null until setBitcoinAddress runs.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public class BitcoinAsyncResponse extends AbstractAsyncResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String theBitcoinAddress;

    public BitcoinAsyncResponse(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

    public String getBitcoinAddress() {
        return theBitcoinAddress;
    }

    public void setBitcoinAddress(String aBitcoinAddress) {
        theBitcoinAddress = aBitcoinAddress;
    }

    /**
     * Prints the address after the two order ids and leaves out the endpoint id and the serial
     * number.
     */
    @Override
    public String toString() {
        return "AsyncResponse{" +
               "" +
               ", theMerchantOrderId='" + getMerchantOrderId() + '\'' +
               ", thePaynetOrderId=" + getPaynetOrderId() +
               ", theBitcoinAddress=" + theBitcoinAddress +
               '}';
    }
}
