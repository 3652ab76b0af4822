/*
 * Sends a payment that refers to an earlier check and reads back the pay reply. The outgoing map
 * repeats the check's subject, params and amount and adds check_order_id. From the reply, the
 * response takes the pay order id, the client order id and any error.
 */
package com.ixrenor.paynet.processing.client.v2.rapida;

import com.ixrenor.paynet.processing.client.ResultMap;
import com.ixrenor.paynet.processing.client.v2.AbstractOperation;
import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaPayRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaPayResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RapidaPayOperation extends AbstractOperation<RapidaPayRequest, RapidaPayResponse> {

    /**
     * Unlike the check operation, no payer names or email are sent, and a null value for any field
     * omits its key.
     */
    @Override
    public Map<String, String> buildParameters(Long aEndPointId, RapidaPayRequest aRequest) {
        Map<String, String> map = new HashMap<String, String>();

        fill(map, "paym_subj_tp",       aRequest.getPaymSubjTp());
        fill(map, "params",             aRequest.getParams());
        fill(map, "params_description", aRequest.getParamsDescription());
        fill(map, "amount",             aRequest.getAmount());
        fill(map, "client_orderid",     aRequest.getClientOrderId());
        // A null check order id leaves this key out entirely, so nothing in this method makes the
        // call fail when it is missing.
        fill(map, "check_order_id",     aRequest.getCheckOrderId());
        fill(map, "ipaddress",          aRequest.getIpAddress());
        // A null endpoint id still yields the non-empty text null here.
        fill(map, "sid",                String.valueOf(aEndPointId) );
        fill(map, "server_callback_url", aRequest.getServerCallbackUrl());

        return map;
    }

    @Override
    public RapidaPayResponse createAndFillResponse(ResultMap resultMap) throws ParseResponseException {
        // The reply's serial number, or the all-ones default when it is absent, is fixed in the
        // response when it is created.
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));
        RapidaPayResponse r = new RapidaPayResponse(serialNumber);

        r.setPayOrderId(resultMap.getLong("pay-order-id"));
        r.setClientOrderId(resultMap.get("client-order-id"));
        r.setErrorMessage(resultMap.get("error-message"));
        // The null check keeps a missing code from reaching intValue, and larger longs keep only
        // their low 32 bits.
        if(resultMap.getLong("error-code")!=null)
            r.setErrorCode(resultMap.getLong("error-code").intValue());

        return r;
    }
}
