/*
 * Sends a fixed command with no body, class 0xD0, instruction 0xE1 and P1 0x01; it differs from
 * ArchiveSystemLog only in P1.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class RemoveSystemLog extends AbstractApduCommand {

    public RemoveSystemLog() {
        super(0xD0, 0xE1, 0x01, 0x00);
    }

    @Override
    public String toString() {
        return "RemoveSystemLog";
    }
}
