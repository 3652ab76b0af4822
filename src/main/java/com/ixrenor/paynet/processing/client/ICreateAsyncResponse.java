/*
 * Contract for turning a parsed ResultMap of response fields into an R, which may fail with
 * ParseResponseException.
 */
package com.ixrenor.paynet.processing.client;

import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.response.AbstractResponse;

public interface ICreateAsyncResponse<R extends AbstractResponse> {

    public R createAndFillResponse(ResultMap aMap) throws ParseResponseException;

}
