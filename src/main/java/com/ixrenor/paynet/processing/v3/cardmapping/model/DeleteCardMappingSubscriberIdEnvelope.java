/*
 * Wraps a DeleteCardMappingSubscriberIdRequest with the endpoint id and client order id, for
 * deleteCardMappingSubscriberId.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class DeleteCardMappingSubscriberIdEnvelope extends AbstractEnvelope<DeleteCardMappingSubscriberIdRequest> {

    public DeleteCardMappingSubscriberIdEnvelope(long aEndpointId, String aClientOrderId, DeleteCardMappingSubscriberIdRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    @Override
    public String toString() {
        // Prints only the wrapped request. The endpoint id and client order id are left out.
        return "DeleteCardMappingSubscriberIdEnvelope{" +
                "request=" + request +
                '}';
    }

}
