/*
 * Sends a fixed command with no body, class 0xD0, instruction 0xE1 and P1 0x00; RemoveSystemLog
 * sends the same command with P1 0x01.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class ArchiveSystemLog extends AbstractApduCommand {

    public ArchiveSystemLog() {
        super(0xD0, 0xE1, 0x00, 0x00);
    }

    @Override
    public String toString() {
        return "ArchiveSystemLog";
    }
}
