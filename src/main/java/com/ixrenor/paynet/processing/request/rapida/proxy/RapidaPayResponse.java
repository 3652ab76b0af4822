/*
 * Result bean of the Rapida pay step. It holds the pay order id and the client's order id, or an
 * error code and message through IHasError. The constructor's request serial number is passed to
 * AbstractResponse. Fields start null and are filled only through the setters.
 */
package com.ixrenor.paynet.processing.request.rapida.proxy;

import com.ixrenor.paynet.processing.response.AbstractResponse;
import com.ixrenor.paynet.processing.response.IHasError;

import java.util.UUID;

/**
 * Reply to a Rapida pay request: the pay order id that later status requests refer to, or the error.
 */
public class RapidaPayResponse extends AbstractResponse implements IHasError {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so a missing pay order id stays null rather than becoming 0.
     */
    private Long payOrderId;
    private String clientOrderId;
    /**
     * Boxed Integer: null means no error code was set.
     */
    private Integer errorCode;
    private String errorMessage;

    public RapidaPayResponse(UUID aRequestSerialNumber) {
        super(aRequestSerialNumber);
    }

    public Long getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(Long aPayOrderId) {
        payOrderId = aPayOrderId;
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
