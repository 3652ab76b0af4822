/*
 * Unchecked exception with the same constructors and behaviour as InpasMediatorEmptyValue,
 * differing only in type name.
 */
package com.melmetec.inpas.exceptions;

public class InpasMediatorEmptyValueException extends RuntimeException {

    public InpasMediatorEmptyValueException() {
        super();
    }

    public InpasMediatorEmptyValueException(String message) {
        super(message);
    }

    public InpasMediatorEmptyValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
