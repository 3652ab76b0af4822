/*
 * Contract for a Callable that drives a host exchange and yields a CommonDTO subtype. It groups
 * start-message handling, host connect and disconnect, raw and message-level reads and writes, and
 * status waiting.
 */
package com.melmetec.inpas.fsm;

import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageType;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public interface FSM <T extends CommonDTO> extends Callable<T> {

    Message getStartMessage();
    void setStartMessage(Message startMessage);

    MessageType sendMessage(Message message) throws IOException;
    Boolean connectHost(Message message) throws IOException;
    void disconnectHost() throws IOException;

    byte[] readFromHost() throws IOException;
    void writeToHost(Message message) throws IOException;
    void connect() throws Exception;

    void disconnect() throws IOException;
    boolean connectPemToHost(byte[] message) throws TimeoutException, IOException;
    Message readMessage() throws IOException, TimeoutException;

    void waitStatus();

    /**
     * Declares the timeout, interruption and execution exceptions that an implementation waiting
     * on a future may surface.
     */
    T getResult() throws IOException, InterruptedException, ExecutionException, TimeoutException;

}
