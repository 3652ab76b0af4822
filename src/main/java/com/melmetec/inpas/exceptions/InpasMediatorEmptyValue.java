/*
 * Unchecked exception with the three usual RuntimeException constructors and no added state.
 */
package com.melmetec.inpas.exceptions;

public class InpasMediatorEmptyValue extends RuntimeException {

    public InpasMediatorEmptyValue() {
        super();
    }

    public InpasMediatorEmptyValue(String message) {
        super(message);
    }

    public InpasMediatorEmptyValue(String message, Throwable cause) {
        super(message, cause);
    }
}
