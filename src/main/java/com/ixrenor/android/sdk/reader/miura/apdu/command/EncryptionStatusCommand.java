/*
 * Sends a fixed command with no body, class 0xEE and instruction 0xE0, with P1 and P2 both zero;
 * toString returns a plain name instead of the inherited hex dump.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class EncryptionStatusCommand extends AbstractApduCommand {
    public EncryptionStatusCommand() {
        super(0xEE, 0xE0, 0x00, 0x00);
    }

    @Override
    public String toString() {
        return "EncryptionStatusCommand";
    }
}
