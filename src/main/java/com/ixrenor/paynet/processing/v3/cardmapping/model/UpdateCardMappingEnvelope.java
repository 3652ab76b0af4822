/*
 * Pairs an UpdateCardMappingRequest with endpoint and client order ids through AbstractEnvelope,
 * which throws IllegalArgumentException for a null order id or request.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class UpdateCardMappingEnvelope extends AbstractEnvelope<UpdateCardMappingRequest> {

    public UpdateCardMappingEnvelope(long aEndpointId, String aClientOrderId, UpdateCardMappingRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    /**
     * The output omits both ids.
     */
    @Override
    public String toString() {
        return "UpdateCardMappingEnvelope{" +
                "request=" + request +
                '}';
    }
}
