/*
 * Holds the outcome of a Rapida check status query: the check order id, client order id, a
 * TransactionStatus, an error code and message, and the raw processor response. The only
 * constructor passes the request serial number up to AbstractResponse, so each response is created
 * with the UUID of the request it answers. All other fields start null and are filled through
 * setters. The status and error accessors override the IHasStatusAndError methods, so code that
 * works on that interface can read this response.
 */
package com.ixrenor.paynet.processing.request.rapida.proxy;

import com.ixrenor.paynet.processing.response.AbstractResponse;
import com.ixrenor.paynet.processing.response.IHasStatusAndError;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.util.UUID;

public class RapidaCheckStatusResponse extends AbstractResponse implements IHasStatusAndError {
    private static final long serialVersionUID = 1L;
    private Long              checkOrderId;
    /**
     * An Integer rather than an int, so it stays null until setErrorCode is called.
     */
    private Integer           errorCode;
    private String            errorMessage;
    /**
     * Raw processor response text, kept alongside the status and error fields; this class does not
     * interpret it.
     */
    private String            processorResponse;
    private String            clientOrderId;
    private TransactionStatus status;

    @Override
    public TransactionStatus getStatus() {
        return status;
    }

    public void setStatus(TransactionStatus aStatus) {
        status = aStatus;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs a
     * request serial number.
     */
    public RapidaCheckStatusResponse(UUID aRequestSerialNumber) {
        super(aRequestSerialNumber);
    }

    /**
     * Static accessor that returns the serialization version constant, 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Long getCheckOrderId() {
        return checkOrderId;
    }

    public void setCheckOrderId(Long checkOrderId) {
        this.checkOrderId = checkOrderId;
    }

    @Override
    public Integer getErrorCode() {
        return this.errorCode;
    }

    @Override
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getProcessorResponse() {
        return processorResponse;
    }

    public void setProcessorResponse(String processorResponse) {
        this.processorResponse = processorResponse;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }
}
