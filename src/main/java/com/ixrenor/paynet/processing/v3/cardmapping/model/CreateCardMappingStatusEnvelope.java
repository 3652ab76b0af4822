/*
 * Envelope for getCreateCardMappingStatus. It fixes the generic status envelope to the create
 * status request.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

public class CreateCardMappingStatusEnvelope extends CreateUpdateCardMappingStatusEnvelope<CreateCardMappingStatusRequest> {

    public CreateCardMappingStatusEnvelope(long aEndpointId, String aClientOrderId, CreateCardMappingStatusRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    @Override
    public String toString() {
        // Prints only the wrapped request. The endpoint id and client order id are left out.
        return "CreateCardMappingStatusEnvelope{" +
                "request=" + request +
                '}';
    }

}
