/*
 * Command made only of the fixed header values 0xD0, 0xC0 and two zero parameters, with no body;
 * toString gives a short label.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

/**
 * USB-serial disconnect command.
 *
 */
public class UsbSerialDisconnectCommand extends AbstractApduCommand {

    public UsbSerialDisconnectCommand() {
        super(0xD0, 0xC0, 0, 0);
    }

    @Override
    public String toString() {
        return  "UsbSerialDisconnect";
    }

}
