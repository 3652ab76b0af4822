/*
 * Sends one message through the FSM and acts on the reply status. ACK leads to
 * AwaitingCommandState. NAK or an IOException retries the same message. Any other status ends in
 * an ErrorState.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageType;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class SendingCommandState extends CommonState {
    private static final Integer MAX_ATTEMPTS = 3;
    private Integer attempt = 0;
    private final Message message;

    public SendingCommandState(Message message) {
        this.message = message;
    }

    private SendingCommandState(Message message, Integer attempt) {
        this.message = message;
        this.attempt = attempt;
    }

    @Override
    public State run(FSM fsm) throws TimeoutException, IOException {
        final State state;
        // The count starts at 0 and the check is strict, so the message is sent up to four times,
        // with attempts 0 to 3. The fifth state yields an error.
        if (attempt > MAX_ATTEMPTS) {
            state = new ErrorState(new IllegalStateException("Send attempts limit has exceeded"));
        } else {
            final MessageType status;
            try {
                // Only IOException is retried here; a TimeoutException from sendMessage leaves
                // run.
                status = fsm.sendMessage(message);
            } catch (IOException e) {
                Message message = this.message;
                this.attempt += 1;
                return new SendingCommandState(message, this.attempt);
            }

            if (MessageType.ACK == status) {
                state = new AwaitingCommandState();
            } else if (MessageType.NAK == status) {
                Message message = this.message;
                this.attempt += 1;
                state = new SendingCommandState(message, this.attempt);
            } else {
                state = new ErrorState(new RuntimeException("Unknown sending status"));
            }
        }

        return state;
    }
}
