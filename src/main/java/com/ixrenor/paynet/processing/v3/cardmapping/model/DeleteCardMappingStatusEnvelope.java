/*
 * Wraps a DeleteCardMappingStatusRequest with the endpoint id and client order id, for
 * getDeleteCardMappingStatus.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class DeleteCardMappingStatusEnvelope extends AbstractEnvelope<DeleteCardMappingStatusRequest> {

    public DeleteCardMappingStatusEnvelope(long aEndpointId, String aClientOrderId, DeleteCardMappingStatusRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    @Override
    public String toString() {
        // Prints only the wrapped request. The endpoint id and client order id are left out.
        return "DeleteCardMappingStatusEnvelope{" +
                "request=" + request +
                '}';
    }

}
