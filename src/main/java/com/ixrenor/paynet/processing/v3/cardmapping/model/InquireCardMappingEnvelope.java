/*
 * Wraps an InquireCardMappingRequest with the endpoint id and client order id, for
 * inquireCardMapping.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class InquireCardMappingEnvelope extends AbstractEnvelope<InquireCardMappingRequest> {

    public InquireCardMappingEnvelope(long aEndpointId, String aClientOrderId, InquireCardMappingRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    @Override
    public String toString() {
        // Prints only the wrapped request. The endpoint id and client order id are left out.
        return "InquireCardMappingEnvelope{" +
                "request=" + request +
                '}';
    }

}
