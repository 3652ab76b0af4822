/*
 * Builds transport settings for Bluetooth or USB, returning both behind the empty
 * InpasSettingsInterface, so callers cast to read fields.
 */
package com.melmetec.app.transport.settings;

public class InpasSettingsFactory {

    public static InpasSettingsInterface createBluetooth(String address) {
        return new InpasBluetoothSettings(address) {};
    }

    public static InpasSettingsInterface createUsb(int vendorId, int productId, int baudRate) {
        return new InpasUsbSettings(vendorId, productId, baudRate);
    }

}
