/*
 * Wraps a CreateCardMappingRequest with the endpoint id and client order id, for
 * createCardMapping.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class CreateCardMappingEnvelope extends AbstractEnvelope<CreateCardMappingRequest> {

    public CreateCardMappingEnvelope(long aEndpointId, String aClientOrderId, CreateCardMappingRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    @Override
    public String toString() {
        // Prints only the wrapped request. The endpoint id and client order id are left out.
        return "CreateCardMappingEnvelope{" +
                "request=" + request +
                '}';
    }

}
