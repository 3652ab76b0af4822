/*
 * Moves raw data between the FSM and the host for the exchange user command. Mode "0" writes the
 * message to the host and mode "1" reads from it. Either way the outcome is wrapped in a message
 * that SendingCommandState sends back. A null or unknown mode gives an ErrorState.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageCollector;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class HostExchangeState extends CommonState {
    private final Message message;

    HostExchangeState(Message message) {
        this.message = message;
    }

    @Override
    public State run(FSM fsm) throws TimeoutException, IOException {
        final State state;
        final String customCommandMode = message.getCustomCommandMode();

        if (customCommandMode == null) {
            state = new ErrorState(new NullPointerException("User command mode has not present"));
        } else {
            switch (customCommandMode) {
                case "0":
                    state = sendData(fsm, message);
                    break;
                case "1":
                    state = readData(fsm);
                    break;
                default:
                    state = new ErrorState(new RuntimeException("Unexpected user command mode"));
            }
        }
        return state;
    }

    /**
     * A write failure becomes success=false, so no exception escapes this path.
     */
    private State sendData(FSM fsm, Message message) {
        boolean success = true;
        try {
            fsm.writeToHost(message);
        } catch (IOException e) {
            success = false;
        }
        return new SendingCommandState(MessageCollector.buildDataSent(success));
    }

    private State readData(FSM fsm) {
        boolean success = true;
        // Starts as an empty array so the reply can still be built when readFromHost throws. In
        // that case success is false and zero bytes are reported.
        byte[] bytes = new byte[0];
        try {
            bytes = fsm.readFromHost();
        } catch (IOException e) {
            success = false;
        }
        return new SendingCommandState(MessageCollector.buildReadDataMessage(success, bytes));
    }
}
