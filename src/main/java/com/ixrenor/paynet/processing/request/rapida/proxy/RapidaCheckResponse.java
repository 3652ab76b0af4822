/*
 * Result bean of the Rapida check step. On success it carries the gateway's check order id and the
 * client's order id; otherwise it carries the error code and message exposed through IHasError.
 * The request serial number given to the constructor goes to AbstractResponse. All fields start
 * null and are filled through the setters.
 */
package com.ixrenor.paynet.processing.request.rapida.proxy;

import com.ixrenor.paynet.processing.response.AbstractResponse;
import com.ixrenor.paynet.processing.response.IHasError;

import java.util.UUID;

/**
 * Reply to a Rapida check request: the check order id that a later pay request refers to, or the error.
 */
public class RapidaCheckResponse extends AbstractResponse implements IHasError {
    private static final long serialVersionUID = 1L;
    /**
     * Long rather than long, so a reply without a check order id keeps null instead of 0.
     */
    private Long checkOrderId;
    private String clientOrderId;
    /**
     * Integer rather than int, so "no error code" stays null and is not confused with a code of 0.
     */
    private Integer errorCode;
    private String errorMessage;

    public RapidaCheckResponse(UUID aRequestSerialNumber) {
        super(aRequestSerialNumber);
    }

    public Long getCheckOrderId() {
        return checkOrderId;
    }

    public void setCheckOrderId(Long aCheckOrderId) {
        checkOrderId = aCheckOrderId;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String aClientOrderId) {
        clientOrderId = aClientOrderId;
    }

    @Override
    public Integer getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(Integer aErrorCode) {
        errorCode = aErrorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(String aErrorMessage) {
        errorMessage = aErrorMessage;
    }
}
