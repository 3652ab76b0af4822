/*
 * A checked exception that can be built with or without a message.
 */
package com.melmetec.printerlib.exceptions;

public class PrinterIsNull extends Exception {
    public PrinterIsNull() {
    }

    public PrinterIsNull(String message) {
        super(message);
    }
}
