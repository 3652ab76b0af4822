package com.ixrenor.paynet.processing.client;

import com.ixrenor.paynet.processing.request.IRequest;

import java.util.Map;

public interface ICallOperation<R extends IRequest> {

    /**
     * Prepares a map of key-value pairs to perform some operation
     *
     * @param aAccountId    the account id the request refers to
     * @param aRequest      the additional request data
     * @return the request parameters
     */
    public Map<String, String> buildParameters(Long aAccountId, R aRequest);

}
