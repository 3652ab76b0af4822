/*
 * Pairs an UpdateCardMappingFormRequest with endpoint and client order ids through
 * AbstractEnvelope, which throws IllegalArgumentException for a null order id or request.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class UpdateCardMappingFormEnvelope extends AbstractEnvelope<UpdateCardMappingFormRequest> {

    public UpdateCardMappingFormEnvelope(long aEndpointId, String aClientOrderId, UpdateCardMappingFormRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    /**
     * Only the request appears in this string, not the ids.
     */
    @Override
    public String toString() {
        return "UpdateCardMappingFormEnvelope{" +
                "request=" + request +
                '}';
    }
}
