/*
 * Scanner connection kinds, fetched by ordinal; out-of-range indexes throw.
 */
package com.melmetec.app.hardware.scaner.settings;

public enum ScannerConnectionType {
    NONE,
    USB_OR_BLUETOOTH,
    WIFI;

    public static ScannerConnectionType getByInt(int val) {
        return values()[val];
    }
}
