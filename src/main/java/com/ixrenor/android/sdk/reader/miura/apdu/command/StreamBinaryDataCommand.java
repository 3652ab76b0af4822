/*
 * Wraps a caller-supplied byte array as a command whose buffer is the array itself, with no header
 * or TLV added around it.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

/**
 * A command with application's message or data
 *
 */
public class StreamBinaryDataCommand implements IApduCommand {

    private final byte[] content;

    public StreamBinaryDataCommand(byte[] aContent) {
        content = aContent;
    }

    @Override
    public byte[] getBuffer() {
        // Returns the same array that was passed in, so later changes the caller makes to it show
        // up here.
        return content;
    }

    @Override
    public String toString() {
        return "StreamBinaryDataCommand{" +
                "content.length=" + content.length +
                '}';
    }

}
