/*
 * Envelope for a form-based transfer, binding an endpoint id and client order id to a
 * TransferV3FormRequest.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import com.ixrenor.paynet.processing.v3.common.model.AbstractEnvelope;

public class TransferFormEnvelope extends AbstractEnvelope<TransferV3FormRequest> {

    public TransferFormEnvelope(long aEndPointId, String aClientOrderId, TransferV3FormRequest aRequest) {
        super(aEndPointId, aClientOrderId, aRequest);
    }
}
