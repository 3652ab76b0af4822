/*
 * Envelope for an immediate transfer, binding an endpoint id and client order id to a
 * TransferV3Request.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class TransferEnvelope extends AbstractEnvelope<TransferV3Request> {

    public TransferEnvelope(long aEndPointId, String aClientOrderId, TransferV3Request aRequest) {
        super(aEndPointId, aClientOrderId, aRequest);
    }
}
