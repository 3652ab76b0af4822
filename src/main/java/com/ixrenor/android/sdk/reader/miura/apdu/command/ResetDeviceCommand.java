/*
 * Sends a fixed command with no body, class 0xD0 and instruction 0x00. P1 is 0 for SOFT and 1 for
 * any other option, null included, and toString names the option.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class ResetDeviceCommand extends AbstractApduCommand {

    private final Option option;

    public ResetDeviceCommand(Option aType) {
        super(0xD0, 0, Option.SOFT == aType ? 0 : 1, 0x00);
        option = aType;
    }

    @Override
    public String toString() {
        return "ResetDeviceCommand ( "+option+" )";
    }

    public static enum Option {
        SOFT, HARD
    }

}
