/*
 * Holds one printer state entry: a status code, a raw code and a message, and the int codes read 0
 * when they were never set.
 */
package com.melmetec.app.network.printer.networkapi.model;

public class PrinterStateItemModel {

    private int statusCode;
    private int rawCode;
    private String statusMessage;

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
