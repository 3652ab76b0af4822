/*
 * Wraps an InquireCardMappingStatusRequest with an endpoint id and a client order id; the base
 * constructor rejects a null order id or request.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class InquireCardMappingStatusEnvelope extends AbstractEnvelope<InquireCardMappingStatusRequest> {

    public InquireCardMappingStatusEnvelope(long aEndpointId, String aClientOrderId, InquireCardMappingStatusRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    /**
     * Prints only the request, leaving both ids out.
     */
    @Override
    public String toString() {
        return "InquireCardMappingStatusEnvelope{" +
                "request=" + request +
                '}';
    }
}
