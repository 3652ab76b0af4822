/*
 * Holds the Bluetooth device address; instances are created through InpasSettingsFactory.
 */
package com.melmetec.app.transport.settings;

public class InpasBluetoothSettings implements InpasSettingsInterface {

    private String address;

    InpasBluetoothSettings(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

}
