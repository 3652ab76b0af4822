/*
 * Builds a select-file frame, class 0x00 and instruction 0xA4, whose length-prefixed body is the
 * filename encoded as Windows-1252. P1 is 0x00 for APPEND and 0x01 for any other mode.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import java.nio.charset.Charset;

public class SelectFileCommand extends AbstractApduBodyLengthCommand {

    private static final Charset theCharset = Charset.forName("WINDOWS-1252");

    private final Mode mode;
    private final String filename;

    public SelectFileCommand(Mode aMode, String aFilename) {
        super(0x00, 0xA4, aMode == Mode.APPEND ? 0x00 : 0x01, 0x00, aFilename.getBytes(theCharset));
        mode = aMode;
        filename = aFilename;
    }

    public static enum Mode {
        APPEND, TRUNCATE
    }

    @Override
    public String toString() {
        return "SelectFileCommand{" +
                "mode=" + mode +
                ", filename='" + filename + '\'' +
                '}';
    }
}
