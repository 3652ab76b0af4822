/*
 * Result bean of a Rapida payment status query. It carries the pay and client order ids, the
 * transaction status, and the processor's raw reply text. It also carries the error code and
 * message, and it exposes the status and error values through IHasStatusAndError. The
 * constructor's request serial number goes to AbstractResponse. Every field stays null until its
 * setter is called.
 */
package com.ixrenor.paynet.processing.request.rapida.proxy;

import com.ixrenor.paynet.processing.response.AbstractResponse;
import com.ixrenor.paynet.processing.response.IHasStatusAndError;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.util.UUID;

/**
 * Status of a Rapida payment, with the processor's raw response and the error code and message.
 */
public class RapidaPayStatusResponse extends AbstractResponse implements IHasStatusAndError {
    private static final long serialVersionUID = 1L;
    private Long payOrderId;
    private String clientOrderId;
    /**
     * Null until set; callers reading getStatus must allow for a reply that carries no status.
     */
    private TransactionStatus status;
    /**
     * The processor's reply is kept as raw text; this class does not parse it.
     */
    private String processorResponse;
    /**
     * Boxed Integer, so an absent error code is null rather than 0.
     */
    private Integer errorCode;
    private String errorMessage;

    public RapidaPayStatusResponse(UUID aRequestSerialNumber) {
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
    public TransactionStatus getStatus() {
        return status;
    }

    public void setStatus(TransactionStatus aStatus) {
        status = aStatus;
    }

    public String getProcessorResponse() {
        return processorResponse;
    }

    public void setProcessorResponse(String aProcessorResponse) {
        processorResponse = aProcessorResponse;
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
