/*
 * Queries the state of a payment and turns the reply into a pay status response. The request can
 * name the payment by pay order id, by client order id or by both, and only the non-null ones are
 * sent.
 */
package com.ixrenor.paynet.processing.client.v2.rapida;

import com.ixrenor.paynet.processing.client.ResultMap;
import com.ixrenor.paynet.processing.client.v2.AbstractOperation;
import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaPayStatusRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaPayStatusResponse;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RapidaPayStatusOperation extends AbstractOperation<RapidaPayStatusRequest, RapidaPayStatusResponse> {

    /**
     * Both identifiers are optional here, so a request carrying neither sends only sid.
     */
    @Override
    public Map<String, String> buildParameters(Long aEndPointId, RapidaPayStatusRequest aRequest) {
        Map<String, String> map = new HashMap<String, String>();

        fill(map, "pay_order_id", aRequest.getPayOrderId());
        fill(map, "sid", String.valueOf(aEndPointId));
        // The client order id is a plain string, so an empty one is omitted just as null is.
        fill(map, "client_orderid", aRequest.getClientOrderId());

        return map;
    }

    @Override
    public RapidaPayStatusResponse createAndFillResponse(ResultMap resultMap) throws ParseResponseException {
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));
        RapidaPayStatusResponse r = new RapidaPayStatusResponse(serialNumber);

        r.setClientOrderId(resultMap.get("client-order-id"));
        r.setPayOrderId(resultMap.getLong("pay-order-id"));
        // A missing status throws NullPointerException, and an unknown name throws
        // IllegalArgumentException from valueOf. For example, a reply of declined becomes DECLINED
        // only if such a constant exists.
        r.setStatus(TransactionStatus.valueOf(resultMap.get("status").toUpperCase()));

        r.setProcessorResponse(resultMap.get("processor-response"));
        // An absent error-code leaves the response's code unset.
        if(resultMap.getLong("error-code")!=null)
            r.setErrorCode(resultMap.getLong("error-code").intValue());
        r.setErrorMessage(resultMap.get("error-message"));

        return r;
    }
}
