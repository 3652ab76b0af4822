/*
 * Contract for one machine step: run does the step and returns the next state. getResult and
 * getError report the outcome once isTerminal is true.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.fsm.FSM;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public interface State {
    State run(FSM context) throws TimeoutException, IOException;

    boolean isTerminal();

    CommonDTO getResult() throws IOException;

    Exception getError() throws IOException;
}
