/*
 * Header-only command with the fixed values 0xD0, 0x10 and two zero parameters, carrying no body.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class SystemClockCommand extends AbstractApduCommand {

    public SystemClockCommand() {
        super(0xD0, 0x10, 0, 0);
    }

    @Override
    public String toString() {
        return "SystemClockCommand";
    }

}
