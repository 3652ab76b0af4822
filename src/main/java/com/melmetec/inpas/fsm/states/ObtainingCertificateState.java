/*
 * Reports the result of a host connect back through SendingCommandState.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageCollector;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class ObtainingCertificateState extends CommonState {
    private Message message;
    private final boolean isConnectHost;

    ObtainingCertificateState(Message message, boolean isConnectHost) {
        this.message = message;
        this.isConnectHost = isConnectHost;
    }

    @Override
    public State run(FSM fsm) throws TimeoutException, IOException {
        final SendingCommandState state;
        // The certificate is applied only when the connect succeeded and the message carries one.
        // Otherwise, including a failed connect that has a certificate, the plain connect answer
        // built from isConnectHost is sent.
        if (isConnectHost && message.getCertificate() != null) {
            // Exceptions from connectPemToHost are not caught and propagate out of run.
            final Boolean statusSsl = fsm.connectPemToHost(message.getCertificate());
            state = new SendingCommandState(MessageCollector.buildSslServerConnectMessage(statusSsl));
        } else {
            state = new SendingCommandState(MessageCollector.buildServerConnectMessage(isConnectHost));
        }
        return state;
    }
}
