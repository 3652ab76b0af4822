/*
 * Builds a display command, class 0xD2 and instruction 0x01 with P2 0x41, whose body is the text
 * in UTF-8. P1 is 0 for the four-row layout and 1 for any other layout.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import android.annotation.TargetApi;
import android.os.Build;

import java.nio.charset.Charset;

public class DisplayTextCommand extends AbstractApduBodyLengthCommand {

    private static final Charset theCharset = Charset.forName("utf-8");

    private final String theText;

    public DisplayTextCommand(ScreenType aType, String aUnicodeText) {
        super(0xD2, 0x01, aType == ScreenType.FOUR_ROWS ? 0 : 1, 0x41, getBytes(aUnicodeText));
        // Newlines are replaced with underscores so that toString prints on a single line.
        theText = aUnicodeText.replace('\n', '_');
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static byte[] getBytes(String aUnicodeText) {
        return aUnicodeText.getBytes(theCharset);
    }

    @Override
    public String toString() {
        return "DisplayTextCommand (\""+theText+"\")";
    }

    public static enum ScreenType {
        FOUR_ROWS
        , THREE_ROWS_WITH_SYSTEM_ICONS
    }

}
