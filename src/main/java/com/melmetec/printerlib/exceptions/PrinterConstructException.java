/*
 * A checked exception carrying only a message, with no other fields.
 */
package com.melmetec.printerlib.exceptions;

public class PrinterConstructException extends Exception {
    public PrinterConstructException(String message) {
        super(message);
    }
}
