/*
 * Unchecked exception for printing failures, carrying a message and cause.
 */
package com.melmetec.app.exceptions;

public class PrintingException extends RuntimeException {
    public PrintingException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
