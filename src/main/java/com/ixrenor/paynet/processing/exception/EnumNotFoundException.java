/*
 * Checked exception holding just a message, so callers must catch or declare it.
 */
package com.ixrenor.paynet.processing.exception;

public class EnumNotFoundException extends Exception {

    public EnumNotFoundException(java.lang.String message) {
        super(message);
    }
}
