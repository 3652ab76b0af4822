/*
 * Supplies the text and screen layout shown on the card reader for each MiuraMessage step.
 * getConfig returns the MiuraConfig carried in the reader config context when one is set.
 * Otherwise it builds the built-in English default through MiuraConfigBuilder. getMessage then
 * maps a message to its MiuraMessageConfig, and generates a placeholder for any message that has
 * no entry.
 */
package com.ixrenor.android.sdk.reader.miura.config;

import com.ixrenor.android.sdk.reader.ReaderConfigContext;
import com.ixrenor.android.sdk.reader.miura.apdu.command.DisplayTextCommand;

import java.util.Map;

public class MiuraConfig {

    /**
     * Lookup table filled by MiuraConfigBuilder; any message left out of it falls through to the
     * placeholder in getMessage.
     */
    private final Map<MiuraMessage, MiuraMessageConfig> messages;

    protected MiuraConfig(Map<MiuraMessage, MiuraMessageConfig> aMessages) {
        messages = aMessages;
    }

    /**
     * A null context, or one without proprietaryConfig, yields a freshly built default on every
     * call. A non-null proprietaryConfig must be a MiuraConfig, or the cast throws
     * ClassCastException.
     */
    public static MiuraConfig getConfig(ReaderConfigContext aContext) {
        if(aContext != null && aContext.proprietaryConfig != null) {
            return (MiuraConfig) aContext.proprietaryConfig;
        } else {
            return createDefaultConfig();
        }
    }

    public MiuraMessageConfig getMessage(MiuraMessage aMessage) {
        MiuraMessageConfig messageConfig = messages.get(aMessage);
        if(messageConfig == null) {
            // The placeholder is a plain string, not padded into fixed-width lines like the built
            // entries.
            messageConfig = new MiuraMessageConfig(DisplayTextCommand.ScreenType.FOUR_ROWS, "Unknown message for " + aMessage);
        }
        return messageConfig;
    }

    // Display lines are 21 characters wide
    private static MiuraConfig createDefaultConfig() {
        // Each on(...) starts a new entry, and the calls after it append fixed-width lines to that
        // entry until the next on(...). So the two lines after INITIALISING_ENCRYPTION give that
        // entry four lines. With a width of 21, progress(10) renders round(2.1) = 2 '#' followed
        // by 19 spaces.
        return new MiuraConfigBuilder(21)
                .on(MiuraMessage.STARTING      ).emptyLine().centerLine("Please Wait...")
                .on(MiuraMessage.INSERT_CARD   ).emptyLine().centerLine("Insert Card")
                .on(MiuraMessage.CARD_BLOCKED  ).emptyLine().centerLine("CARD BLOCKED").emptyLine().centerLine("Take Card")

                .on(MiuraMessage.FALLBACK_MODE ).centerLine("CHIP ERROR").emptyLine().centerLine("Swipe Card")
                .on(MiuraMessage.FALLBACK_MODE_WARN ).emptyLine().centerLine("Please, Swipe Card")

                .on(MiuraMessage.GOING_ONLINE  ).progress(10).emptyLine().centerLine("Going Online...")

                .on(MiuraMessage.SALE_SENDING  ).progress(20).emptyLine().centerLine("Sale Sending...")
                .on(MiuraMessage.SALE_RESPONSE_WAITING  ).progress(30).emptyLine().centerLine("Sale Waiting...")
                .on(MiuraMessage.ADVICE_REQUIRED).progress(50).emptyLine().centerLine("Advice Processing...")
                .on(MiuraMessage.ADVICE_SENDING).progress(55).emptyLine().centerLine("Advice Sending...")
                .on(MiuraMessage.ADVICE_RESPONSE_WAITING).progress(80).emptyLine().centerLine("Advice Waiting...")

                .on(MiuraMessage.PROCESSING_ERROR).emptyLine().centerLine("Processing Error").emptyLine().centerLine("Take Card")

                .on(MiuraMessage.ERROR_REMOVE_CARD       ).emptyLine().centerLine("Error")   .emptyLine().centerLine("Take Card")
                .on(MiuraMessage.APPROVED_REMOVE_CARD ).emptyLine().centerLine("APPROVED").emptyLine().centerLine("Take Card")
                .on(MiuraMessage.DECLINED_REMOVE_CARD ).emptyLine().centerLine("DECLINED").emptyLine().centerLine("Take Card")
                

                .on(MiuraMessage.FETCHING_LOG       ).emptyLine().centerLine("Fetching Log...")
                .on(MiuraMessage.INJECTING_KEYS     ).emptyLine().centerLine("Injecting Keys...")
                .on(MiuraMessage.INITIALISING_ENCRYPTION).emptyLine().centerLine("Init Encryption...")
                .emptyLine().centerLine("Please Wait 1-2 min")

                .on(MiuraMessage.CHECKING_CONFIGURATION).emptyLine().centerLine("Configuring...")
                .on(MiuraMessage.CONFIGURATION_ERROR  ).emptyLine().centerLine("Configuration Error")
                .on(MiuraMessage.INJECTING_KEYS_ERROR ).emptyLine().centerLine("Injection Error")


                .build()
                ;
    }

}
