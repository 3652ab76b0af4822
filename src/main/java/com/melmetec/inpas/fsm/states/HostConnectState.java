/*
 * Handles the host connect user command according to its mode. Mode "1" opens a host connection
 * and moves on to ObtainingCertificateState with the outcome. Mode "0" closes the connection and
 * queues a disconnect answer for sending. A null or other mode gives an ErrorState.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageCollector;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class HostConnectState extends CommonState {
    private Message message;

    HostConnectState(Message message) {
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
                case "1":
                    state = doConnect(fsm);
                    break;
                case "0":
                    state = doDisconnect(fsm);
                    break;
                default:
                    state = new ErrorState(new RuntimeException("Unexpected user command mode"));
            }
        }

        return state;
    }

    /**
     * Failures inside connectHost are not caught here: an IOException or TimeoutException leaves
     * run, while a false result is passed on as an unsuccessful connect.
     */
    private State doConnect(FSM fsm) throws IOException, TimeoutException {
        final boolean success = fsm.connectHost(message);
        return new ObtainingCertificateState(message, success);
    }

    /**
     * An IOException on disconnect is reported as success=false in the answer rather than ending
     * the machine.
     */
    private State doDisconnect(FSM fsm) {
        boolean success = true;
        try {
            fsm.disconnectHost();
        } catch (IOException e) {
            success = false;
        }
        return new SendingCommandState(MessageCollector.buildHostDisconnectAnswer(success));
    }

}
