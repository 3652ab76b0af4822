/*
 * Wraps a CreateCardMappingFormRequest with the endpoint id and client order id, for
 * startCreateCardMappingForm.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class CreateCardMappingFormEnvelope extends AbstractEnvelope<CreateCardMappingFormRequest> {

    public CreateCardMappingFormEnvelope(long aEndpointId, String aClientOrderId, CreateCardMappingFormRequest aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

    @Override
    public String toString() {
        // Prints only the wrapped request. The endpoint id and client order id are left out.
        return "CreateCardMappingFormEnvelope{" +
                "request=" + request +
                '}';
    }

}
