/*
 * Base for non-terminal states: isTerminal is false, and asking such a state for a result or an
 * error throws IOException instead of returning null.
 */
package com.melmetec.inpas.fsm.states;

import com.melmetec.inpas.dto.CommonDTO;

import java.io.IOException;

public abstract class CommonState implements State {

    @Override
    public boolean isTerminal() {
        return false;
    }


    @Override
    public CommonDTO getResult() throws IOException {
        throw new IOException("getResult not supported");
    }

    @Override
    public Exception getError() throws IOException {
        throw new IOException("getError not supported");
    }
}
