/*
 * Wraps an UpdateCardMappingStatusRequest with endpoint and client order ids, passing all three up
 * to CreateUpdateCardMappingStatusEnvelope.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

public class UpdateCardMappingStatusEnvelope extends CreateUpdateCardMappingStatusEnvelope<UpdateCardMappingStatusRequest> {

    public UpdateCardMappingStatusEnvelope(long aEndpointId, String aClientOrderId, UpdateCardMappingStatusRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    /**
     * Lists just the request, not the ids.
     */
    @Override
    public String toString() {
        return "UpdateCardMappingStatusEnvelope{" +
                "request=" + request +
                '}';
    }
}
