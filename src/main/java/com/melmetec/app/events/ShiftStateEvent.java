/*
 * Event carrying one RetailAppSettings.ShiftState, set in the constructor and read through
 * getShiftState or directly within the package.
 */
package com.melmetec.app.events;

import com.melmetec.app.RetailAppSettings;

public class ShiftStateEvent {
    RetailAppSettings.ShiftState shiftState;

    public ShiftStateEvent(RetailAppSettings.ShiftState shiftState) {
        this.shiftState = shiftState;
    }

    public RetailAppSettings.ShiftState getShiftState() {
        return shiftState;
    }
}
