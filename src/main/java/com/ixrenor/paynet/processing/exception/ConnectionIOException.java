/*
 * Unchecked exception that only carries a message, so callers need not declare it.
 */
package com.ixrenor.paynet.processing.exception;

public class ConnectionIOException extends RuntimeException {

    public ConnectionIOException(String aMessage) {
        super(aMessage);
    }
}
