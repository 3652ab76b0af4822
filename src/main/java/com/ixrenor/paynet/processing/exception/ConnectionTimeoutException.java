/*
 * Unchecked exception holding just a message, so no method has to declare it.
 */
package com.ixrenor.paynet.processing.exception;

public class ConnectionTimeoutException extends RuntimeException {

    public ConnectionTimeoutException(String aMessage) {
        super(aMessage);
    }
}
