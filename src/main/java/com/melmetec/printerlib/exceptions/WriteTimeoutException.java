/*
 * A checked exception carrying only a message, with no timeout value.
 */
package com.melmetec.printerlib.exceptions;

public class WriteTimeoutException extends Exception {
    public WriteTimeoutException(String message) {
        super(message);
    }
}
