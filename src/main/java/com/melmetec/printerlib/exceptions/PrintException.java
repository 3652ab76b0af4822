/*
 * An unchecked exception for an error answer from the printer. It holds a mapped error code, the
 * raw device code and, optionally, the printer state. The two codes are fixed at construction,
 * while the state is attached afterwards through the setter.
 */
package com.melmetec.printerlib.exceptions;

import com.melmetec.printerlib.PrinterState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintException extends RuntimeException {
    private static final Logger logger = LoggerFactory.getLogger(PrintException.class);

    private int errorCode;
    private int rawCode;
    /**
     * This stays null until setPrinterState is called, because no constructor sets it.
     */
    private PrinterState printerState;

    public PrintException(String message, int errorCode, int rawCode) {
        super(message);
        this.errorCode = errorCode;
        this.rawCode = rawCode;
        // Every construction logs the message and both codes at debug level, even if the exception
        // is never thrown.
        logger.debug("Error printer answer: Raw code: {} Error Code {} Message: {}", rawCode, errorCode, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getRawCode() {
        return rawCode;
    }

    public PrinterState getPrinterState() {
        return printerState;
    }

    public void setPrinterState(PrinterState printerState) {
        this.printerState = printerState;
    }
}
