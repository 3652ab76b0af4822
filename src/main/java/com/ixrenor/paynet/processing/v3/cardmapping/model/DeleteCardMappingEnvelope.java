/*
 * Wraps a DeleteCardMappingRequest with the endpoint id and client order id, for
 * deleteCardMapping.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class DeleteCardMappingEnvelope extends AbstractEnvelope<DeleteCardMappingRequest> {

    public DeleteCardMappingEnvelope(long aEndpointId, String aClientOrderId, DeleteCardMappingRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    @Override
    public String toString() {
        // Prints only the wrapped request. The endpoint id and client order id are left out.
        return "DeleteCardMappingEnvelope{" +
                "request=" + request +
                '}';
    }

}
