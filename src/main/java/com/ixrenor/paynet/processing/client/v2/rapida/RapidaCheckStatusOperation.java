/*
 * Asks for the state of an earlier check by its order id and turns the reply into a status
 * response. The reply's status text is mapped onto the TransactionStatus enum, and the error
 * details are copied when present.
 */
package com.ixrenor.paynet.processing.client.v2.rapida;

import com.ixrenor.paynet.processing.client.ResultMap;
import com.ixrenor.paynet.processing.client.v2.AbstractOperation;
import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaCheckStatusRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaCheckStatusResponse;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RapidaCheckStatusOperation extends AbstractOperation<RapidaCheckStatusRequest, RapidaCheckStatusResponse> {

    /**
     * Sends only the check order id and the endpoint id, and a null order id is simply omitted.
     */
    @Override
    public Map<String, String> buildParameters(Long aEndPointId, RapidaCheckStatusRequest aRequest) {
        Map<String, String> map = new HashMap<String, String>();

        fill(map, "check_order_id", aRequest.getCheckOrderId());
        fill(map, "sid", String.valueOf(aEndPointId));

        return map;
    }

    @Override
    public RapidaCheckStatusResponse createAndFillResponse(ResultMap resultMap) throws ParseResponseException {
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));
        RapidaCheckStatusResponse r = new RapidaCheckStatusResponse(serialNumber);

        r.setClientOrderId(resultMap.get("client-order-id"));
        r.setCheckOrderId(resultMap.getLong("check-order-id"));
        // status must be present: a null value throws NullPointerException at toUpperCase.
        // Upper-cased text that names no TransactionStatus constant makes valueOf throw
        // IllegalArgumentException; for example, a reply of processing is looked up as PROCESSING.
        r.setStatus(TransactionStatus.valueOf(resultMap.get("status").toUpperCase()));

        r.setProcessorResponse(resultMap.get("processor-response"));
        // A missing error-code leaves the field unset instead of failing on intValue.
        if(resultMap.getLong("error-code")!=null)
            r.setErrorCode(resultMap.getLong("error-code").intValue());
        r.setErrorMessage(resultMap.get("error-message"));

        return r;
    }
}
