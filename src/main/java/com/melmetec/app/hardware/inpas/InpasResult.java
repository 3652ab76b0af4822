/*
 * Helpers for talking to the payment terminal. getInpasMediator builds an InpasMediatorImpl from
 * the stored terminal id and the transport made by InpasDeviceSettings. getResultDto runs a
 * prepared FutureTask on its own single worker thread and waits for its DTO with a one-minute
 * limit.
 */
package com.melmetec.app.hardware.inpas;

import android.content.Context;

import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.exceptions.InpasMediatorEmptyValueException;
import com.melmetec.inpas.inpasmediator.InpasMediator;
import com.melmetec.inpas.inpasmediator.InpasMediatorImpl;
import com.melmetec.inpas.transport.Transport;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InpasResult {

    private static final Logger log = LoggerFactory.getLogger(InpasResult.class);
    private static final int ONE_MINUTE_OF_WAITING = 60;

    /**
     * Blocking: the calling thread waits up to 60 seconds. An interruption, an exception thrown
     * inside the task, or the timeout is logged and turns into a null return, so callers must
     * check the result for null.
     */
    public static <T extends CommonDTO> T getResultDto(FutureTask<T> task) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        T dto = null;
        try {
            executorService.execute(task);
            dto = task.get(ONE_MINUTE_OF_WAITING, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            log.error("Error: ", e);
        } finally {
            // shutdown only stops the executor from accepting new work; a task still running after
            // the timeout keeps running on that thread.
            executorService.shutdown();
        }
        return dto;
    }


    public static InpasMediator getInpasMediator(Context context) {
        InpasMediator mediator = null;
        try {
            final String terminalId = InpasSettings.get().getTerminalId();
            final Transport transport = InpasDeviceSettings.getTransport(context);
            mediator = new InpasMediatorImpl(terminalId, transport);
        } catch (IOException e) {
            // An IOException from transport creation is rewrapped with its localized message, and
            // the original is kept as the cause.
            throw new InpasMediatorEmptyValueException(e.getLocalizedMessage(), e);
        }
        return mediator;
    }


}
