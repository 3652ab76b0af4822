/*
 * Error-response view of an exception: the error code, message and merchant order id, plus the
 * request serial number inherited from ISerialNumberResponse.
 */
package com.ixrenor.paynet.processing.exception;

import com.ixrenor.paynet.processing.ResponseError;
import com.ixrenor.paynet.processing.response.ISerialNumberResponse;

public interface IExceptionResponse extends ISerialNumberResponse {

    ResponseError getError();

    String getErrorMessage();

    String getMerchantOrderId();
}
