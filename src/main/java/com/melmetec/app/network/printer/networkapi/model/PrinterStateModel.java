/*
 * Reports whether the printer is ready and the current shift number, with state items split into a
 * warning list and an error list, both null if never set.
 */
package com.melmetec.app.network.printer.networkapi.model;

import java.util.List;

public class PrinterStateModel {

    private boolean isPrinterReady;
    private int shiftNumber;
    private List<PrinterStateItemModel> warningLevel;
    private List<PrinterStateItemModel> errorLevel;

    public List<PrinterStateItemModel> getWarningLevel() {
        return warningLevel;
    }

    public List<PrinterStateItemModel> getErrorLevel() {
        return errorLevel;
    }

    public boolean isPrinterReady() {
        return isPrinterReady;
    }

    public int getShiftNumber() {
        return shiftNumber;
    }
}
