/*
 * Reads one message through the FSM and picks the next state from its operation code. A read
 * failure, a missing code or an unknown code ends in an ErrorState. Code "21" leads to WaitState,
 * and several codes go straight to a terminal ResponseState. Code "63" is dispatched again by its
 * custom command id to the host connect, host exchange or response states.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;
import com.melmetec.inpas.message.Message;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class AwaitingCommandState extends CommonState {

    @Override
    public State run(FSM fsm) {
        Message message;
        // Both an I/O failure and a timeout during the read become an ErrorState that carries the
        // exception, so this run never throws.
        try {
            message = fsm.readMessage();
        } catch (IOException | TimeoutException e) {
            return new ErrorState(e);
        }

        final String operationType = message.getOperationCode();
        final State state;
        if (operationType == null) {
            state = new ErrorState(new NullPointerException("Message has no opcode"));
        } else {
            switch (operationType) {
                case "21":
                    state = new WaitState();
                    break;
                case "53":
                case "1":
                case "4":
                case "26":
                case "59":
                case "29":
                    state = new ResponseState(message);
                    break;
                case "63":
                    state = processUserCommand(message);
                    break;
                default:
                    state = new ErrorState(new RuntimeException("Unexpected command"));
                    break;
            }
        }

        return state;
    }

    /**
     * Second-level dispatch for code "63": ids "16" and "17" need host work first, while "20" to
     * "22" are answered at once. ResponseState then fills a user-command DTO because the message
     * still carries code "63".
     */
    private State processUserCommand(Message message) {
        final String customCommandId = message.getCustomCommandId();

        final CommonState state;

        if (customCommandId == null) {
            state = new ErrorState(new NullPointerException("User command has not present"));
        } else {
            switch (customCommandId) {
                case "16":
                    state = new HostConnectState(message);
                    break;
                case "17":
                    state = new HostExchangeState(message);
                    break;
                case "20":
                case "21":
                case "22":
                    state = new ResponseState(message);
                    break;
                default:
                    state = new ErrorState(new RuntimeException("Unexpected user command"));
                    break;
            }
        }

        return state;
    }
}
