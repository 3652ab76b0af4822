/*
 * Does no work itself and moves straight to a ConnectingInpasState whose attempt count is zero.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.fsm.FSM;

public class InitState extends CommonState {

    @Override
    public State run(FSM context) {
        return new ConnectingInpasState();
    }
}
