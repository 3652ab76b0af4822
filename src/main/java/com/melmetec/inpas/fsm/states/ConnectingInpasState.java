/*
 * Connects through the FSM with retries, then hands the FSM's start message to a
 * SendingCommandState.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;

public class ConnectingInpasState extends CommonState {

    private static final Integer MAX_ATTEMPTS = 3;
    private Integer attempt = 0;

    ConnectingInpasState() {
    }

    ConnectingInpasState(int attempt) {
        this.attempt = attempt;
    }

    @Override
    public State run(FSM fsm) {
        final CommonState state;

        // Attempts count from zero and the check is strict, so connect is tried with attempts 0,
        // 1, 2 and 3. The state built after the fourth failure carries 4 and yields an ErrorState.
        if (attempt > MAX_ATTEMPTS) {
            state = new ErrorState(new IllegalStateException("Connection attempts limit has exceeded"));
        } else {
            try {
                fsm.connect();
            } catch (Exception e) {
                this.attempt += 1;
                return new ConnectingInpasState(this.attempt);
            }
            state = new SendingCommandState(fsm.getStartMessage());
        }

        return state;
    }
}
