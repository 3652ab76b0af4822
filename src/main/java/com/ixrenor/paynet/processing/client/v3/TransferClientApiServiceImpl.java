/*
 * Client for the transfer operations, built on the signed JSON call. transfer starts an async
 * transfer, startTransferForm returns a form redirect, and getStatus reads the result. Each posts
 * the envelope's request to a path ending in the endpoint id and client order id.
 */
package com.ixrenor.paynet.processing.client.v3;

import com.ixrenor.paynet.processing.v3.common.model.AsyncResponse;
import com.ixrenor.paynet.processing.v3.common.model.FormRedirect;
import com.ixrenor.paynet.processing.v3.common.model.V3StatusEnvelope;
import com.ixrenor.paynet.processing.v3.common.model.V3StatusResponse;
import com.ixrenor.paynet.processing.v3.exception.FailureException;
import com.ixrenor.paynet.processing.v3.transfer.ITransferApiService;
import com.ixrenor.paynet.processing.v3.transfer.model.TransferEnvelope;
import com.ixrenor.paynet.processing.v3.transfer.model.TransferFormEnvelope;

/**
 * The paths concatenate the ids unencoded, as in the card-mapping client.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class TransferClientApiServiceImpl extends AbstractClientApiServiceImpl implements ITransferApiService {
    public TransferClientApiServiceImpl(String baseUrl, String controlKey) {
        super(baseUrl, controlKey);
    }


    @Override
    public AsyncResponse transfer(TransferEnvelope envelope) throws FailureException {
        // For example, endpoint 3 and order B2 give /api/v3/transfer/3/B2.
        return callSignedV3Api("/api/v3/transfer/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), AsyncResponse.class);
    }

    @Override
    public FormRedirect startTransferForm(TransferFormEnvelope envelope) throws FailureException {
        // Uses the transfer-form segment and returns a FormRedirect.
        return callSignedV3Api("/api/v3/transfer-form/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), FormRedirect.class);
    }

    @Override
    public V3StatusResponse getStatus(V3StatusEnvelope envelope) throws FailureException {
        // The status path nests status under transfer, and the reply is parsed into
        // V3StatusResponse.
        return callSignedV3Api("/api/v3/transfer/status/"+envelope.getEndpointId()+"/"+envelope.getClientOrderId(), envelope.getRequest(), V3StatusResponse.class);
    }
}
