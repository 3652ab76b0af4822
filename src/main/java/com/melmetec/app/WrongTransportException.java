/*
 * Unchecked exception that carries only a detail message up to RuntimeException.
 */
package com.melmetec.app;

public class WrongTransportException extends RuntimeException {

    public WrongTransportException(String detailMessage) {
        super(detailMessage);
    }
}
