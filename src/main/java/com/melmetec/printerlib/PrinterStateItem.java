/*
 * Holds one status entry that cannot change: a status code (an enum code, or -1 for a raw device
 * state), the raw code that PrinterState searches by, and a message.
 */
package com.melmetec.printerlib;

public class PrinterStateItem {
    private int statusCode;
    private int rawCode;
    private String statusMessage;

    public PrinterStateItem(int statusCode, int rawCode, String statusMessage) {
        this.statusCode = statusCode;
        this.rawCode = rawCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getRawCode() {
        return rawCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
