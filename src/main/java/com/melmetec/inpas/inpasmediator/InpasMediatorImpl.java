/*
 * Turns each mediator call into a request message and runs that message through one shared state
 * machine bound to a single transport. Every public operation returns a FutureTask that has not
 * been started, and the message is built only when the caller runs it. The mediator's terminal id
 * is added to every message except the check copy. All tasks end in the synchronized startFsm, so
 * two tasks run on different threads are processed one after the other. A failure inside the state
 * machine is logged, and the task then yields null instead of throwing.
 */
package com.melmetec.inpas.inpasmediator;

import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.dto.OperationDTO;
import com.melmetec.inpas.dto.PingDTO;
import com.melmetec.inpas.dto.ReconciliationDTO;
import com.melmetec.inpas.fsm.FSMImpl;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageCollector;
import com.melmetec.inpas.message.MessageImpl;
import com.melmetec.inpas.transport.Transport;
import com.melmetec.inpas.utils.Action0;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InpasMediatorImpl implements InpasMediator {

    private static final Logger log = LoggerFactory.getLogger(InpasMediatorImpl.class);

    /**
     * Set once in the constructor and copied into each request message built afterwards.
     */
    private final String terminalId;
    /**
     * Created once in the constructor and reused for every operation, with its start message
     * replaced on each run.
     */
    private FSMImpl fsm;

    /**
     * Stays null until setBeginTransactionListener is called, and is read each time startFsm runs.
     */
    private Action0 beginTransactionListener;

    /**
     * Inject specific details of transport
     *
     * @param terminalId id of inpas terminal
     * @param transport  specific transport io
     */
    public InpasMediatorImpl(String terminalId, Transport transport) {
        this.terminalId = terminalId;
        fsm = new FSMImpl(transport, true);
    }

    @Override
    public FutureTask<ReconciliationDTO> reconciliation(final String authCode, final Date terminalDate) {
        // Nothing is sent until the caller runs the task, for example with run() or an executor.
        // Arguments are captured now but turned into a message only at that point.
        return new FutureTask<>(new Callable<ReconciliationDTO>() {
            @Override
            public ReconciliationDTO call() {
                return startFsm(MessageCollector.buildReconciliationMessage(terminalDate, authCode, terminalId));
            }
        });
    }

    @Override
    public FutureTask<OperationDTO> payment(final BigDecimal totalAmount, final Integer currencyCode,
                                            final Date terminalDate, final String authCode) {
        return new FutureTask<>(new Callable<OperationDTO>() {
            @Override
            public OperationDTO call() {
                return startFsm(MessageCollector.buildPayMessage(totalAmount, currencyCode, terminalDate, authCode, terminalId));
            }
        });
    }

    @Override
    public FutureTask<OperationDTO> cancel(final BigDecimal totalAmount, final Integer currencyCode,
                                           final Date terminalDate, final String authCode, final String rrn) {
        return new FutureTask<>(new Callable<OperationDTO>() {
            @Override
            public OperationDTO call() {
                return startFsm(MessageCollector.buildCancelMessage(totalAmount, currencyCode, terminalDate, authCode, rrn, terminalId));
            }
        });
    }

    @Override
    public FutureTask<OperationDTO> refund(final BigDecimal totalAmount, final Integer currencyCode,
                                           final Date terminalDate, final String authCode, final String rrn) {
        return new FutureTask<>(new Callable<OperationDTO>() {
            @Override
            public OperationDTO call() {
                return startFsm(MessageCollector.buildRefundMessage(totalAmount, currencyCode, terminalDate, authCode, rrn, terminalId));
            }
        });
    }

    @Override
    public FutureTask<OperationDTO> emergencyCancel(final BigDecimal totalAmount, final Integer currencyCode,
                                                    final Date terminalDate, final String authCode) {
        return new FutureTask<>(new Callable<OperationDTO>() {
            @Override
            public OperationDTO call() {
                // The emergency cancel is derived from a pay message built from the same
                // arguments. If buildPayMessage returned something other than a MessageImpl, the
                // cast would throw outside startFsm's try block, and get() would then throw
                // ExecutionException instead of returning null.
                return startFsm(MessageCollector.buildEmergencyCancelMessage((MessageImpl)
                        MessageCollector.buildPayMessage(totalAmount, currencyCode, terminalDate, authCode, terminalId)));
            }
        });
    }

    @Override
    public FutureTask<OperationDTO> shortReport() {
        return new FutureTask<>(new Callable<OperationDTO>() {
            @Override
            public OperationDTO call() {
                return startFsm(MessageCollector.buildShortReportMessage(terminalId));
            }
        });
    }

    @Override
    public FutureTask<OperationDTO> fullReport() {
        return new FutureTask<>(new Callable<OperationDTO>() {
            @Override
            public OperationDTO call() {
                return startFsm(MessageCollector.buildFullReportMessage(terminalId));
            }
        });
    }

    @Override
    public FutureTask<OperationDTO> copyCheck(final Boolean isLastCheck) {
        return new FutureTask<>(new Callable<OperationDTO>() {
            @Override
            public OperationDTO call() {
                // Unlike the other builders, this one receives no terminal id.
                return startFsm(MessageCollector.buildCheckCopyMessage(isLastCheck));
            }
        });
    }

    @Override
    public FutureTask<PingDTO> ping() {
        return new FutureTask<>(new Callable<PingDTO>() {
            @Override
            public PingDTO call() {
                return startFsm(MessageCollector.buildPingMessage(terminalId));
            }
        });
    }

    @Override
    public void setBeginTransactionListener(Action0 action) {
        // Changing the listener affects only operations whose startFsm runs after this assignment.
        this.beginTransactionListener = action;
    }

    /**
     * Starts the state machine with specific message.
     *
     * @param message initializing state machine
     * @return specific answer, or null if the state machine failed
     */
    @SuppressWarnings("unchecked")
    private synchronized <T extends CommonDTO> T startFsm(Message message) {
        // Stays null if fsm.call() throws, so the caller's get() returns null rather than failing.
        T result = null;
        try {
            // The listener and start message are set on one shared FSMImpl before each call, so
            // operations are run one at a time on this mediator.
            fsm.setBeginTransactionListener(beginTransactionListener);
            fsm.setStartMessage(message);
            // The unchecked cast is not checked against T here. If the state machine returns a
            // different DTO type, the calling call() method throws ClassCastException when it
            // returns, and get() reports it as ExecutionException.
            result = (T) fsm.call();
        } catch (Exception e) {
            // Only the message text is logged, without the stack trace, and the exception is
            // swallowed.
            log.error(e.getLocalizedMessage());
        }
        return result;
    }
}
