/*
 * Immutable pair of screen layout and prebuilt display text for one message, as produced by
 * MiuraConfigBuilder or by the placeholder in MiuraConfig.getMessage.
 */
package com.ixrenor.android.sdk.reader.miura.config;

import com.ixrenor.android.sdk.reader.miura.apdu.command.DisplayTextCommand;

public class MiuraMessageConfig {

    public final DisplayTextCommand.ScreenType screenType;
    public final String     message;

    public MiuraMessageConfig(DisplayTextCommand.ScreenType screenType, String message) {
        this.screenType = screenType;
        this.message    = message;
    }
}
