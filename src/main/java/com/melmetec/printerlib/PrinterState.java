/*
 * Collects printer status items into two lists, warnings and errors, and also keeps a shift
 * number. Readiness starts true and becomes false whenever an error is added. It is recomputed
 * only when an error is removed successfully. Every lookup and removal matches on the raw code and
 * uses the first matching item.
 */
package com.melmetec.printerlib;

import java.util.ArrayList;
import java.util.List;

public class PrinterState {
    private static final int NOT_FOUND = -1;

    /**
     * A null item is ignored, and duplicate raw codes are allowed.
     */
    public void addWarningStatus(PrinterStateItem state){
        if(state != null) {
            warningLevel.add(state);
        }
    }

    public void addErrorStatus(PrinterStateItem state){
        if(state != null) {
            errorLevel.add(state);
            // Once cleared, readiness stays false until the last error is removed.
            isPrinterReady = false;
        }
    }

    /**
     * Only the first item with this raw code is removed, so a duplicate keeps readiness false.
     * Readiness is recomputed only when the code is found: with two errors, removing one leaves
     * false and removing the second gives true.
     */
    public void removeErrorStatus(int rawCode){
        int statusPosition = findStatus(errorLevel, rawCode);
        if(statusPosition != NOT_FOUND){
            errorLevel.remove(statusPosition);
            isPrinterReady = errorLevel.isEmpty();
        }
    }

    public void removeWarningStatus(int rawCode){
        int statusPosition = findStatus(warningLevel, rawCode);
        if (statusPosition != NOT_FOUND) {
            warningLevel.remove(statusPosition);
        }
    }

    public int getShiftNumber() {
        return shiftNumber;
    }

    public void setShiftNumber(int shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    private List<PrinterStateItem> warningLevel = new ArrayList<>();
    private List<PrinterStateItem> errorLevel = new ArrayList<>();

    private boolean isPrinterReady = true;
    private int shiftNumber;

    public boolean isPrinterReady() {
        return isPrinterReady;
    }

    /**
     * The live lists are returned, so changes made through them bypass the readiness update.
     */
    public List<PrinterStateItem> getWarningLevel() {
        return warningLevel;
    }

    public List<PrinterStateItem> getErrorLevel() {
        return errorLevel;
    }

    public boolean isPresentErrorStatus(int rawCode){
        int found = findStatus(errorLevel, rawCode);
        return found != NOT_FOUND;
    }

    public boolean isPresentWarningStatus(int rawCode){
        int found = findStatus(warningLevel, rawCode);
        return found != NOT_FOUND;
    }

    /**
     * Warnings are searched first, then errors.
     */
    public boolean isPresentStatus(int rawCode){
        return findStatus(warningLevel, rawCode) != NOT_FOUND
                || findStatus(errorLevel, rawCode) != NOT_FOUND;
    }

    /**
     * result starts at -1 and is incremented before each compare, so it equals the index; a match
     * on the second item returns 1.
     */
    private int findStatus(List<PrinterStateItem> level, int rawCode){
        int result = -1;

        for(PrinterStateItem status : level){
            ++result;
            if(status.getRawCode() == rawCode){
                return result;
            }
        }
          return NOT_FOUND;
    }
}
