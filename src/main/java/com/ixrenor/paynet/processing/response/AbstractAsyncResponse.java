/*
 * Shared base for asynchronous responses, adding the order id returned by getPaynetOrderId, the
 * merchant's order id and the endpoint id on top of the serial number kept by AbstractResponse.
 * All three are wrapper types and stay null until a setter runs.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public abstract class AbstractAsyncResponse extends AbstractResponse  implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long thePaynetOrderId;
    private String theMerchantOrderId;
    private Long theEndPointId;

    public AbstractAsyncResponse(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

    public Long getPaynetOrderId() {
        return thePaynetOrderId;
    }

    public void setPaynetOrderId(Long aPaynetOrderId) {
        thePaynetOrderId = aPaynetOrderId;
    }

    public String getMerchantOrderId() {
        return theMerchantOrderId;
    }

    public void setMerchantOrderId(String aMerchantOrderId) {
        theMerchantOrderId = aMerchantOrderId;
    }

    public Long getEndPointId() {
        return theEndPointId;
    }

    public void setEndPointId(Long aEndPointId) {
        theEndPointId = aEndPointId;
    }

}
