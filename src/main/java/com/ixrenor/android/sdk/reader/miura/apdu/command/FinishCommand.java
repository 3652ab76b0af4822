/*
 * Sends a fixed command with no body, with class, instruction, P1 and P2 all 0x00.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class FinishCommand extends AbstractApduCommand {
    public FinishCommand() {
        super(0x00, 0x00, 0x00, 0x00);
    }
}
