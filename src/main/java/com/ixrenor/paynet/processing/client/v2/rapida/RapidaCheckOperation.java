/*
 * Sends a check request and reads back its reply. It copies the request fields into a flat
 * parameter map under underscore keys, and it reads the hyphenated keys of the reply's result map
 * into a check response. The serial number is parsed first because the response constructor needs
 * it.
 */
package com.ixrenor.paynet.processing.client.v2.rapida;

import com.ixrenor.paynet.processing.client.ResultMap;
import com.ixrenor.paynet.processing.client.v2.AbstractOperation;
import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaCheckRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaCheckResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RapidaCheckOperation extends AbstractOperation<RapidaCheckRequest, RapidaCheckResponse> {

    /**
     * Only non-empty values reach the map, so optional request fields simply drop out of the
     * outgoing parameters.
     */
    @Override
    public Map<String, String> buildParameters(Long aEndPointId, RapidaCheckRequest aRequest) {
        Map<String, String> map = new HashMap<String, String>();

        fill(map, "paym_subj_tp",       aRequest.getPaymSubjTp());
        fill(map, "params",             aRequest.getParams());
        fill(map, "params_description", aRequest.getParamsDescription());
        fill(map, "amount",             aRequest.getAmount());
        fill(map, "client_orderid",     aRequest.getClientOrderId());
        fill(map, "first_name",         aRequest.getFirstname());
        fill(map, "last_name",          aRequest.getLastname());
        fill(map, "middle_name",        aRequest.getMiddleName());
        fill(map, "ipaddress",          aRequest.getIpAddress());
        fill(map, "email",              aRequest.getEmail());
        // sid is added even for a null endpoint id, because String.valueOf turns it into the text
        // null, which is not empty.
        fill(map, "sid",                String.valueOf(aEndPointId) );
        fill(map, "server_callback_url", aRequest.getServerCallbackUrl());

        return map;
    }

    @Override
    public RapidaCheckResponse createAndFillResponse(ResultMap resultMap) throws ParseResponseException {
        // A missing serial-number gives the all-ones default UUID rather than failing.
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));
        RapidaCheckResponse r = new RapidaCheckResponse(serialNumber);

        r.setCheckOrderId(resultMap.getLong("check-order-id"));
        r.setClientOrderId(resultMap.get("client-order-id"));
        r.setErrorMessage(resultMap.get("error-message"));
        // The null check keeps intValue off a missing code, so an absent error-code leaves the
        // response's code unset. The value is read a second time for the conversion, and intValue
        // keeps only the low 32 bits of the long.
        if(resultMap.getLong("error-code")!=null)
            r.setErrorCode(resultMap.getLong("error-code").intValue());

        return r;
    }
}
