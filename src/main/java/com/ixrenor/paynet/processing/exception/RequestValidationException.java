/*
 * Checked exception reporting a rejected request, readable as an error response through
 * IExceptionResponse. Five constructors fill the same five final fields, and whatever a
 * constructor does not take is set to null. As a result, getMerchantOrderId is non-null only from
 * the last constructor, and getErrorField only from the one that takes a field name.
 */
package com.ixrenor.paynet.processing.exception;

import com.ixrenor.paynet.processing.ResponseError;

import java.util.UUID;

public class RequestValidationException extends Exception implements  IExceptionResponse{

    private final ResponseError theError;
    private final UUID theRequestSerialNumber;
    private final String theMerchantOrderId;
    private final String theErrorMessage;
    private final String theErrorField;

    /**
     * Derives both messages from the error itself: the exception message gets a "Response Error :
     * " prefix, while getErrorMessage returns the error's plain toString. A null error therefore
     * throws NullPointerException at the toString call.
     */
    public RequestValidationException(ResponseError aResponseError, UUID aRequestSerialNumber) {
        super("Response Error : "+aResponseError);
        theError                = aResponseError;
        theRequestSerialNumber  = aRequestSerialNumber;
        theMerchantOrderId      = null;
        theErrorMessage         = aResponseError.toString();
        theErrorField           = null;
    }

    public RequestValidationException(ResponseError aResponseError, String aMessage, UUID aRequestSerialNumber) {
        super(aMessage);
        theError                = aResponseError;
        theRequestSerialNumber  = aRequestSerialNumber;
        theMerchantOrderId      = null;
        theErrorMessage         = aMessage;

        theErrorField           = null;
    }

    /**
     * Both middle arguments are Strings, so swapping the field name and the message still
     * compiles; the field name comes first.
     */
    public RequestValidationException(ResponseError aResponseError, String aErrorField, String aMessage,  UUID aRequestSerialNumber) {
        super(aMessage);
        theError                = aResponseError;
        theRequestSerialNumber  = aRequestSerialNumber;
        theMerchantOrderId      = null;
        theErrorMessage         = aMessage;
        theErrorField           = aErrorField;
    }

    /**
     * Same as the message-only constructor, but also keeps the causing exception for the stack
     * trace.
     */
    public RequestValidationException(ResponseError aResponseError, String aMessage, UUID aRequestSerialNumber, Exception e) {
        super(aMessage,e);
        theError                = aResponseError;
        theRequestSerialNumber  = aRequestSerialNumber;
        theMerchantOrderId      = null;
        theErrorMessage         = aMessage;
        theErrorField           = null;
    }

    /**
     * Argument order differs from the other constructors, with the serial number first, and this
     * is the only constructor that records a merchant order id.
     */
    public RequestValidationException(UUID aSerialNumber, ResponseError aError, String aMessage, String aMerchantOrderId) {
        super(aMessage);
        theError                = aError;
        theErrorMessage         = aMessage;
        theRequestSerialNumber  = aSerialNumber;
        theMerchantOrderId      = aMerchantOrderId;
        theErrorField           = null;
    }

    @Override
    public ResponseError getError() {
        return theError;
    }

    @Override
    public String getErrorMessage() {
        return theErrorMessage;
    }

    @Override
    public String getMerchantOrderId() {
        return theMerchantOrderId;
    }

    @Override
    public UUID getRequestSerialNumber() {
        return theRequestSerialNumber;
    }

    /**
     * Not part of IExceptionResponse, so reading it needs the concrete type.
     */
    public String getErrorField() {
        return theErrorField;
    }
}
