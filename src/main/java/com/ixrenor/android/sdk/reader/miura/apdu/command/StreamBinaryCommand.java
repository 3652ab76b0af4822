/*
 * Builds the stream-binary command body: an E0 TLV holding a 3-byte offset, a 3-byte size and a
 * one-byte timeout. The body is passed with fixed header values to AbstractApduBodyLengthCommand.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.reader.miura.tlv.Tags;
import com.ixrenor.tlv.BerTlvBuilder;

public class StreamBinaryCommand extends AbstractApduBodyLengthCommand {

    private final int size;
    private final long offset;

    public StreamBinaryCommand(long aOffset, int aSize) {
        super(0x00, 0xD7, 1, 0, createArray(aOffset, aSize));
        size   = aSize;
        offset = aOffset;
    }

    private static byte[] createArray(long aOffset, int aSize) {
        BerTlvBuilder builder = new BerTlvBuilder(Tags.E0_STREAM_BINARY);

        builder.addBytes(Tags._DFA301_OFFSET,  create24Bytes(aOffset));
        builder.addBytes(Tags._DFA302_SIZE,    create24Bytes(aSize));
        // The timeout is the single byte 100.
        builder.addBytes(Tags._DFA303_TIMEOUT, new byte[] {100});

        return builder.buildArray();
    }

    /**
     * Writes the low 24 bits big-endian and drops any higher bits. 70000 (0x011170) gives 01 11
     * 70, and 16777216 (0x1000000) gives 00 00 00, so offsets and sizes are kept intact only below
     * 16777216.
     */
    public static byte[] create24Bytes(long aSize) {
        final byte[] buf = {
                (byte) (aSize >> 16 & 0xff),
                (byte) (aSize >> 8  & 0xff),
                (byte) (aSize >> 0  & 0xff)
        };
        return buf;
    }

    @Override
    public String toString() {
        return "StreamBinaryCommand{" +
                "size=" + size +
                ", offset=" + offset +
                '}';
    }

}
