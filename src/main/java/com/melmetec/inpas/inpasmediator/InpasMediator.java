/*
 * Declares the operations a cash desk can request from the inpas middleware: reconciliation,
 * payment, cancel, refund, emergency cancel, short and full reports, check copy and ping. Each
 * returns a FutureTask carrying a typed result DTO, and a listener can be registered to hear when
 * a transaction begins.
 */
package com.melmetec.inpas.inpasmediator;

import com.melmetec.inpas.dto.OperationDTO;
import com.melmetec.inpas.dto.PingDTO;
import com.melmetec.inpas.dto.ReconciliationDTO;
import com.melmetec.inpas.utils.Action0;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.FutureTask;

/**
 * Interface for easy using of inpas middleware. Implementations work over a specific transport.
 */
public interface InpasMediator {

    FutureTask<ReconciliationDTO> reconciliation(String authCode, Date terminalDate);

    /**
     * The amount, currency code, terminal date and auth code are all passed through to the request
     * message that is built for the operation.
     */
    FutureTask<OperationDTO> payment(BigDecimal totalAmount, Integer currencyCode, Date terminalDate, String authCode);

    FutureTask<OperationDTO> cancel(BigDecimal totalAmount, Integer currencyCode, Date terminalDate, String authCode, String rrn);

    FutureTask<OperationDTO> refund(BigDecimal totalAmount, Integer currencyCode, Date terminalDate, String authCode, String rrn);

    FutureTask<OperationDTO> emergencyCancel(BigDecimal totalAmount, Integer currencyCode, Date terminalDate, String authCode);


    FutureTask<OperationDTO> shortReport();

    FutureTask<OperationDTO> fullReport();

    /**
     * The flag is passed on to the check-copy request and selects which check is copied.
     */
    FutureTask<OperationDTO> copyCheck(Boolean navigationBackCode);

    FutureTask<PingDTO> ping();

    /**
     * The listener given here is handed to the state machine at the start of every later
     * operation.
     */
    void setBeginTransactionListener(Action0 action);

}
