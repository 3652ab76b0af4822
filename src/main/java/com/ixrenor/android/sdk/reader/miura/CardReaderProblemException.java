package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.reader.CardReaderProblem;

/**
 * A setup problem (no adapter, Bluetooth off, reader not paired...) that stops the connection
 * thread and is reported to the presenter.
 */
public class CardReaderProblemException extends Exception {

    private final CardReaderProblem problem;

    public CardReaderProblemException(CardReaderProblem aProblem, String aMessage) {
        super(aMessage);
        problem = aProblem;
    }

    public CardReaderProblemException(CardReaderProblem aProblem, String aMessage, SecurityException aCause) {
        super(aMessage, aCause);
        problem = aProblem;
    }

    public CardReaderProblem getProblem() {
        return problem;
    }
}
