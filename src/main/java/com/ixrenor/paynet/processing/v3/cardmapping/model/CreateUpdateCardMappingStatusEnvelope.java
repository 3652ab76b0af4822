package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

/**
 * The bound on R lets this envelope hold only create or update status requests. The constructor is
 * protected, so only subclasses can build one.
 */
public abstract class CreateUpdateCardMappingStatusEnvelope<R extends CreateUpdateCardMappingStatusRequest> extends AbstractEnvelope<R> {

    protected CreateUpdateCardMappingStatusEnvelope(long aEndpointId, String aClientOrderId, R aRequest) {
        super(aEndpointId, aClientOrderId, aRequest);
    }

}
