/*
 * Terminal state that holds the exception which ended the run. Its run returns the same instance,
 * so stepping it again changes nothing.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;

public class ErrorState extends CommonState {
    private Exception error;

    public ErrorState(Exception error) {
        this.error = error;
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public Exception getError() {
        return error;
    }

    @Override
    public State run(FSM fsm) {
        return this;
    }
}
