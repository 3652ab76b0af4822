/*
 * Plain async response with no fields beyond the inherited order and endpoint ids.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public class AsyncResponse extends AbstractAsyncResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public AsyncResponse(UUID requestSerialNumber) {
        super(requestSerialNumber);
    }

    /**
     * Only the merchant and order ids are printed; the endpoint id and serial number are left out.
     */
    @Override
    public String toString() {
        return "AsyncResponse{" +
                ", theMerchantOrderId='" + getMerchantOrderId() + '\'' +
                ", thePaynetOrderId=" + getPaynetOrderId() +
                '}';
    }
}
