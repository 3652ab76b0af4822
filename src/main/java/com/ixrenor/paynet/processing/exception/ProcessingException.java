/*
 * Checked exception that doubles as an error response: because it implements IExceptionResponse, a
 * caller can catch it and read the error code, message, merchant order id and request serial
 * number just as from a response. All four values are fixed at construction and only read back by
 * the getters.
 */
package com.ixrenor.paynet.processing.exception;

import com.ixrenor.paynet.processing.ResponseError;

import java.util.UUID;

public class ProcessingException extends Exception implements IExceptionResponse {

    private final ResponseError theError;
    private final String  theErrorMessage;
    private final UUID  theRequestSerialNumber;
    private final String  theMerchantOrderId;


    /**
     * Keeps the given exception as the cause, and stores the message twice so that getErrorMessage
     * and getMessage return the same text.
     */
    public ProcessingException(UUID aSerialNumber, ResponseError aError, String aMessage, String aMerchantOrderId, Exception aException) {
        super(aMessage,aException);
        theError                = aError;
        theErrorMessage         = aMessage;
        theRequestSerialNumber  = aSerialNumber;
        theMerchantOrderId      = aMerchantOrderId;
    }

    public ProcessingException(UUID aSerialNumber, ResponseError aError, String aMessage, String aMerchantOrderId) {
        super(aMessage);
        theError                = aError;
        theErrorMessage         = aMessage;
        theRequestSerialNumber  = aSerialNumber;
        theMerchantOrderId      = aMerchantOrderId;
    }

    @Override
    public ResponseError getError() {
        return theError;
    }

    @Override
    public java.lang.String getErrorMessage() {
        return theErrorMessage;
    }

    @Override
    public java.lang.String getMerchantOrderId() {
        return theMerchantOrderId;
    }

    @Override
    public UUID getRequestSerialNumber() {
        return theRequestSerialNumber;
    }
}
