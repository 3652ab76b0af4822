/*
 * Sends a fixed command with no body, class 0xD0 and instruction 0x01, with P1 and P2 both zero.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class GetConfigurationCommand extends AbstractApduCommand {
    public GetConfigurationCommand() {
        super(0xD0, 0x01, 0x00, 0x00);
    }
}
