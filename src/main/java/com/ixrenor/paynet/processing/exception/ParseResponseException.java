/*
 * Unchecked exception with a message and, through the second constructor, an underlying cause.
 */
package com.ixrenor.paynet.processing.exception;

public class ParseResponseException extends RuntimeException {
    public ParseResponseException(String aMessage) {
        super(aMessage);
    }

    public ParseResponseException(String aMessage, Throwable aE) {
        super(aMessage, aE);
    }
}
