/*
 * Calls waitStatus on the FSM, then returns to AwaitingCommandState for the next message.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;

public class WaitState extends CommonState {
    @Override
    public State run(FSM fsm) {
        fsm.waitStatus();
        return new AwaitingCommandState();
    }
}
