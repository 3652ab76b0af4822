/*
 * An async response that adds nothing to AbstractHtmlRedirect except passing the request serial
 * version up and a toString that prints the two inherited order ids.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public class LoanAsyncResponse extends AbstractHtmlRedirect implements Serializable {

    private static final long serialVersionUID = 1L;

    public LoanAsyncResponse(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

    @Override
    public String toString() {
        return "AsyncResponse{" +
                ", theMerchantOrderId='" + getMerchantOrderId() + '\'' +
                ", thePaynetOrderId=" + getPaynetOrderId() +
                '}';
    }
}
