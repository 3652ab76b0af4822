/*
 * Sends a fixed command with no body, class 0xEE and instruction 0xE2, with P1 and P2 both zero.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class EncryptionImportCommand extends AbstractApduCommand {
    public EncryptionImportCommand() {
        super(0xEE, 0xE2, 0x00, 0x00);
    }
}
