/*
 * Immutable holder for one line of text shown as reader or processing status.
 */
package com.melmetec.app.hardware.miura;

public class ReaderMessageStatus {

    private final String message;


    public ReaderMessageStatus(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
